// Stand-in for the app's REST server, which can't be had here: keeps its data in memory and answers the routes the app calls.
// This file: posts (with paging), likes, comments, search, link previews, inspire feeds and content reports.
package stubs.backend;

import stubs.backend.Http.Req;
import stubs.backend.Http.Router;
import stubs.backend.Store.Comment;
import stubs.backend.Store.Group;
import stubs.backend.Store.Post;
import stubs.backend.Store.User;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.backend.Http.Auth.USER;
import static stubs.backend.Http.obj;
import static stubs.backend.Http.require;

final class PostRoutes {
    private static final Set<String> LIKE_TYPES = Set.of("FAITH", "FLOWER", "HOPE", "LOVE", "PRAISE", "PRAY", "THUMBS_UP");
    private static final Set<String> CONTENT_TYPES = Set.of("NORMAL", "GIVING", "DISCOVER_GROUPS");

    private PostRoutes() {}

    static void register(Router r, Store s) {
        // --- posts ---
        r.add("GET", "api/v4/posts", USER, q -> {
            User me = q.caller;
            int limit = Math.max(1, Math.min(100, q.queryInt("limit", 10)));
            Instant before = q.query("from") == null ? Instant.MAX : Store.parseDateTime(q.query("from")).toInstant();
            String groupId = q.query("groupId");
            if (groupId != null) require(s.canSee(s.group(groupId), me));
            Views v = new Views(s, me);
            // Without a groupId this is the "my church" feed: every group the caller belongs to.
            return s.posts.values().stream()
                    .filter(p -> groupId != null ? p.groupId.equals(groupId) : s.isMember(s.groups.get(p.groupId), me))
                    .filter(p -> p.createdAt.isBefore(before) && !me.blockedUserIds.contains(p.creatorId))
                    .sorted(Comparator.comparing((Post p) -> p.createdAt).reversed())
                    .limit(limit).map(p -> v.post(p, false, true)).toList();
        });
        r.add("GET", "api/v4/posts/{postId}", USER, q -> {
            Post p = s.post(q.param("postId"));
            require(s.canSeePost(p, q.caller));
            return new Views(s, q.caller).post(p, true, true);
        });
        r.add("GET", "api/v4/posts/{postId}/likes", USER, q -> {
            Post p = s.post(q.param("postId"));
            require(s.canSeePost(p, q.caller));
            List<Map<String, Object>> likes = new ArrayList<>();
            p.likes.forEach((userId, type) -> {
                User u = s.users.get(userId);
                likes.add(0, obj("userId", userId, "type", type, "firstName", u.firstName, "lastName", u.lastName,
                        "image", Views.image(u.image), "functions", u.functions, "about", u.about));
            });
            return likes;
        });
        r.add("POST", "api/v1/posts/{postId}/like", USER, q -> {
            Post p = s.post(q.param("postId"));
            require(s.canSeePost(p, q.caller) && q.caller.approved);
            String type = q.str("type");
            if (!LIKE_TYPES.contains(type)) throw Http.invalid();
            p.likes.remove(q.caller.id);
            p.likes.put(q.caller.id, type);
            User creator = p.fromFeed ? null : s.users.get(p.creatorId);
            if (creator != null && creator != q.caller && creator.likesEnabled) {
                s.notify(creator, "POST_LIKED", q.caller, p.groupId, p.id).likeType = type;
            }
            return null;
        });
        r.add("DELETE", "api/v1/posts/{postId}/like", USER, q -> {
            s.post(q.param("postId")).likes.remove(q.caller.id);
            return null;
        });
        r.add("POST", "api/v4/posts", USER, q -> {
            User me = q.caller;
            Group g = s.group(q.requiredField("groupId"));
            require(s.canCreatePosts(g, me));
            Post p = new Post(s.newId(), g.id, me.id, false, s.now());
            applyPost(s, q, p);
            s.posts.put(p.id, p);
            for (Store.Member m : g.members.values()) {
                User member = s.users.get(m.userId);
                if (m.approved && member != me && member.enabledGroupIds.contains(g.id)) s.notify(member, "POST_PLACED_IN_GROUP", me, g.id, p.id);
            }
            return new Views(s, me).post(p, true, true);
        });
        r.add("PATCH", "api/v4/posts/{postId}", USER, q -> {
            Post p = s.post(q.param("postId"));
            require(new Views(s, q.caller).canEditPost(p));
            applyPost(s, q, p);
            p.updatedAt = s.now();
            return new Views(s, q.caller).post(p, true, true);
        });
        r.add("DELETE", "api/v4/posts/{postId}", USER, q -> {
            Post p = s.post(q.param("postId"));
            require(new Views(s, q.caller).canEditPost(p));
            s.deletePost(p);
            return null;
        });

        // --- comments ---
        r.add("GET", "api/v1/comments", USER, q -> {
            Post p = s.post(q.query("postId"));
            require(s.canSeePost(p, q.caller));
            Views v = new Views(s, q.caller);
            return s.comments.values().stream().filter(c -> c.postId.equals(p.id))
                    .sorted(Comparator.comparing(c -> c.createdAt)).map(v::comment).toList();
        });
        r.add("POST", "api/v1/comments", USER, q -> {
            User me = q.caller;
            Post p = s.post(q.str("postId"));
            require(s.canSeePost(p, me) && me.approved);
            Comment c = new Comment(s.newId(), p.id, me.id, q.str("message"), s.now());
            // The post's creator and everyone who commented before hear about it.
            Set<String> recipients = new LinkedHashSet<>();
            if (!p.fromFeed && p.creatorId != null) recipients.add(p.creatorId);
            s.comments.values().stream().filter(o -> o.postId.equals(p.id)).forEach(o -> recipients.add(o.creatorId));
            recipients.remove(me.id);
            s.comments.put(c.id, c);
            for (String id : recipients) {
                User u = s.users.get(id);
                if (u != null) s.notify(u, "COMMENT_ON_POST", me, p.groupId, p.id).commentId = c.id;
            }
            return new Views(s, me).comment(c);
        });
        r.add("PATCH", "api/v1/comments/{commentId}", USER, q -> {
            Comment c = comment(s, q.param("commentId"));
            require(q.caller.id.equals(c.creatorId));
            c.message = q.str("message");
            c.updatedAt = s.now();
            return new Views(s, q.caller).comment(c);
        });
        r.add("DELETE", "api/v1/comments/{commentId}", USER, q -> {
            Comment c = comment(s, q.param("commentId"));
            require(q.caller.id.equals(c.creatorId) || s.canEdit(s.group(s.post(c.postId).groupId), q.caller));
            s.comments.remove(c.id);
            return null;
        });

        // --- search over posts and comments the caller can see ---
        r.add("GET", "api/v1/search", USER, q -> {
            String query = q.query("query");
            if (query == null || query.isBlank()) throw Http.invalid();
            String needle = query.trim().toLowerCase(Locale.ROOT);
            int page = Math.max(1, q.queryInt("page", 1)), limit = Math.max(1, Math.min(100, q.queryInt("limit", 10)));
            Views v = new Views(s, q.caller);
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Post p : s.posts.values()) {
                if (!s.canSeePost(p, q.caller)) continue;
                Map<String, Object> post = v.post(p, true, false);
                if (contains(p.message, needle)) hits.add(searchHit("POST", p.id, p.createdAt, post, p.message, true));
                for (Comment c : s.comments.values()) {
                    if (!c.postId.equals(p.id) || !contains(c.message, needle)) continue;
                    User author = s.users.get(c.creatorId);
                    Map<String, Object> hit = searchHit("COMMENT", c.id, c.createdAt, post, c.message, false);
                    hit.putAll(obj("creatorId", c.creatorId, "creatorName", author == null ? null : author.name(),
                            "creatorImage", author == null ? null : Views.image(author.image)));
                    hits.add(hit);
                }
            }
            hits.sort(Comparator.comparing((Map<String, Object> h) -> (String) h.get("createdAt")).reversed());
            int from = Math.min(hits.size(), (page - 1) * limit);
            return obj("limit", limit, "numberOfPages", (hits.size() + limit - 1) / limit, "page", page,
                    "totalNumberOfResults", hits.size(),
                    "results", obj("postsAndComments", hits.subList(from, Math.min(hits.size(), from + limit))));
        });

        // --- link previews, answered without outside network (see linkPreview) ---
        r.add("GET", "api/v1/linkpreviews", USER, q -> linkPreview(s, q.query("url")));

        r.add("GET", "api/v1/inspire/feeds/{feedId}", USER, q -> {
            Store.Feed f = s.feeds.get(q.param("feedId"));
            if (f == null) throw Http.notFound(4007);
            return obj("id", f.id(), "name", f.name(), "description", f.description());
        });

        r.add("POST", "api/v1/ugcreports", USER, q -> {
            require(q.caller.approved);
            String postId = q.optStr("postId"), userId = q.optStr("userId");
            if (postId != null) s.post(postId);
            if (userId != null) s.user(userId);
            s.ugcReports.add(obj("reporterId", q.caller.id, "reason", q.optStr("reason"), "postId", postId,
                    "userId", userId, "createdAt", Store.iso(s.now())));
            return null;
        });
    }

    private static Comment comment(Store s, String id) {
        Comment c = s.comments.get(id);
        if (c == null) throw Http.notFound(4008);
        return c;
    }

    /** Reads the post form of a create or edit (the app sends the full state each time) and applies it. */
    private static void applyPost(Store s, Req q, Post p) {
        String contentType = q.requiredField("contentType");
        if (!CONTENT_TYPES.contains(contentType)) throw Http.invalid();
        String fundraiserId = q.field("fundraiserId"), sharedPostId = q.field("sharedPostId"), sharedGroupId = q.field("sharedGroupId");
        if (fundraiserId != null && !s.fundraisers.containsKey(fundraiserId)) throw Http.notFound(4010);
        if (sharedPostId != null) require(s.canSeePost(s.post(sharedPostId), q.caller));
        if (sharedGroupId != null) s.group(sharedGroupId);
        String message = q.field("message");
        Store.Media media = s.readMedia(q, p.media);
        boolean empty = (message == null || message.isBlank()) && media.images().isEmpty() && media.videos().isEmpty()
                && media.pdfs().isEmpty() && media.links().isEmpty() && fundraiserId == null && sharedPostId == null && sharedGroupId == null
                && !contentType.equals("DISCOVER_GROUPS"); // a shared discover list is content of its own
        if (empty) throw Http.invalid();
        p.contentType = contentType;
        p.fundraiserId = fundraiserId;
        p.sharedPostId = sharedPostId;
        p.sharedGroupId = sharedGroupId;
        p.message = message;
        p.media = media;
    }

    private static boolean contains(String text, String needle) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(needle);
    }

    private static Map<String, Object> searchHit(String type, String id, Instant at, Map<String, Object> post, String message, boolean withMedia) {
        Map<String, Object> hit = obj("type", type, "id", id, "groupId", post.get("groupId"), "groupName", post.get("groupName"),
                "postId", post.get("_id"), "postType", post.get("type"), "creatorId", post.get("creatorId"),
                "creatorName", post.get("creatorName"), "creatorImage", post.get("creatorImage"), "message", message,
                "createdAt", Store.iso(at));
        for (String list : List.of("images", "videos", "pdfs", "linkPreviews")) hit.put(list, withMedia ? post.get(list) : List.of());
        return hit;
    }

    private static final Pattern META = Pattern.compile("<meta\\s+[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("([a-zA-Z:-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * Previews come from what this server holds: an HTML page it serves (see BackendServer.servePage)
     * is read for og:/meta tags and its title; an uploaded image previews as itself; anything else
     * (including outside sites, which are never fetched) gets the host name as title.
     */
    static Map<String, Object> linkPreview(Store s, String url) {
        URI uri;
        try {
            uri = url == null ? null : new URI(url);
        } catch (Exception e) {
            throw Http.invalid();
        }
        if (uri == null || uri.getHost() == null || !List.of("http", "https").contains(String.valueOf(uri.getScheme()).toLowerCase(Locale.ROOT))) {
            throw Http.invalid();
        }
        String title = uri.getHost(), description = null, thumbnail = null;
        // The app asks for https:// links; this server's own pages answer under either scheme.
        String prefix = s.baseUrl + "/", local = url.replaceFirst("^https://", "http://");
        if (local.startsWith(prefix) && !local.substring(prefix.length()).contains("/")) {
            Store.Blob blob = s.blobs.get(Http.decode(local.substring(prefix.length()).replaceFirst("[?#].*", "")));
            if (blob != null && blob.contentType().startsWith("text/html")) {
                String html = new String(blob.bytes(), StandardCharsets.UTF_8);
                Map<String, String> meta = new java.util.HashMap<>();
                Matcher m = META.matcher(html);
                while (m.find()) {
                    String key = null, content = null;
                    Matcher a = ATTR.matcher(m.group());
                    while (a.find()) {
                        String value = a.group(3) != null ? a.group(3) : a.group(4);
                        if (a.group(1).equalsIgnoreCase("content")) content = value;
                        else if (a.group(1).equalsIgnoreCase("property") || a.group(1).equalsIgnoreCase("name")) key = value.toLowerCase(Locale.ROOT);
                    }
                    if (key != null && content != null) meta.putIfAbsent(key, unescape(content));
                }
                Matcher t = TITLE.matcher(html);
                String pageTitle = meta.getOrDefault("og:title", t.find() ? unescape(t.group(1).trim()) : null);
                if (pageTitle != null && !pageTitle.isBlank()) title = pageTitle;
                description = meta.getOrDefault("og:description", meta.get("description"));
                thumbnail = meta.containsKey("og:image") ? uri.resolve(meta.get("og:image")).toString() : null;
            } else if (blob != null) {
                title = blob.filename();
                thumbnail = blob.contentType().startsWith("image/") ? url : null;
            }
        }
        return obj("url", url, "title", title, "description", description, "thumbnailUrl", thumbnail);
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }
}
