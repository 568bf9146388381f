// Stand-in for the app's REST server, which can't be had here: keeps its data in memory and answers the routes the app calls.
// This file: turns stored entities into the JSON the app's Moshi models read, seen from the calling user.
package stubs.backend;

import stubs.backend.Store.Comment;
import stubs.backend.Store.Fundraiser;
import stubs.backend.Store.Group;
import stubs.backend.Store.Img;
import stubs.backend.Store.Member;
import stubs.backend.Store.Notification;
import stubs.backend.Store.Post;
import stubs.backend.Store.User;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.Http.obj;

final class Views {
    /** Feed lists cut long messages; the post detail route sends them whole. */
    static final int TRUNCATE_AT = 1000;

    private final Store s;
    private final User me;

    Views(Store s, User me) {
        this.s = s;
        this.me = me;
    }

    static Map<String, Object> image(Img i) {
        return i == null ? null : obj("key", i.key(), "thumbnailKey", i.thumbnailKey(), "width", i.width(), "height", i.height());
    }

    static Map<String, Object> media(Map<String, Object> into, Store.Media m) {
        into.put("images", m.images().stream().map(Views::image).toList());
        into.put("videos", m.videos().stream().map(v -> obj("key", v.key(), "imageKey", v.imageKey(),
                "imageWidth", v.imageWidth(), "imageHeight", v.imageHeight())).toList());
        into.put("pdfs", pdfs(m.pdfs()));
        into.put("linkPreviews", m.links().stream().map(l -> obj("url", l.url(), "title", l.title(),
                "description", l.description(), "thumbnailUrl", l.thumbnailUrl())).toList());
        return into;
    }

    static List<Object> pdfs(List<Store.Pdf> pdfs) {
        return pdfs.stream().map(p -> (Object) obj("name", p.name(), "key", p.key(), "imageKey", p.imageKey(), "size", p.size())).toList();
    }

    private boolean showsEmailOf(User u) {
        return !u.emailHidden || u == me || me.churchAdmin;
    }

    private Map<String, Object> profile(User u) {
        return obj("_id", u.id, "id", u.id, "emailAddress", showsEmailOf(u) ? u.email : "",
                "firstName", u.firstName, "lastName", u.lastName, "phoneNumber", u.phoneNumber,
                "mobilePhoneNumber", u.mobilePhoneNumber, "address", u.address, "birthday", u.birthday,
                "functions", u.functions, "about", u.about, "image", image(u.image), "isEmailAddressHidden", u.emailHidden);
    }

    /** SignedInUser: the profile plus the permission flags the app switches features on. */
    Map<String, Object> signedInUser(User u) {
        boolean member = u.approved, admin = u.approved && u.churchAdmin;
        Map<String, Object> m = profile(u);
        m.putAll(obj("canSeeGroups", member, "canSeeChurchMembers", member, "canSeeNotificationSettings", member,
                "canApproveOrDenyChurchMembers", admin, "canCreateOrUpdateCauses", admin,
                "canCreateEventsForHomeGroup", admin, "canCreateOrEditRestrictedGroups", admin,
                "canCreateOrEditStartGroups", admin, "canEditOrDeleteUsers", admin, "canDeleteAccount", true,
                "canReportUGC", member, "canSeeMFASettings", member, "isMFAEnabled", u.mfaEnabled,
                "mfaPhoneNumber", u.mfaEnabled ? u.mfaPhone : null));
        return m;
    }

    Map<String, Object> user(User u) {
        return u == me ? signedInUser(u) : profile(u);
    }

    Map<String, Object> minimalUser(User u) {
        return u == null ? null : obj("id", u.id, "_id", u.id, "emailAddress", showsEmailOf(u) ? u.email : "",
                "firstName", u.firstName == null ? "" : u.firstName, "lastName", u.lastName == null ? "" : u.lastName,
                "image", image(u.image), "functions", u.functions, "about", u.about);
    }

    Map<String, Object> groupMember(User u, Member m) {
        Map<String, Object> v = profile(u);
        v.put("firstName", u.firstName == null ? "" : u.firstName);
        v.put("lastName", u.lastName == null ? "" : u.lastName);
        v.put("isAdmin", m.admin);
        v.put("isApproved", m.approved);
        return v;
    }

    String memberState(Group g) {
        Member m = g.members.get(me.id);
        return m == null ? "NONE" : m.approved ? "APPROVED" : "PENDING";
    }

    private Instant mostRecentPostDate(Group g) {
        return s.posts.values().stream().filter(p -> p.groupId.equals(g.id)).map(p -> p.createdAt)
                .max(Comparator.naturalOrder()).orElse(null);
    }

    Map<String, Object> group(Group g) {
        Member mine = g.members.get(me.id);
        long approved = g.members.values().stream().filter(m -> m.approved).count();
        long unread = mine == null || !mine.approved ? 0 : s.posts.values().stream()
                .filter(p -> p.groupId.equals(g.id) && !me.id.equals(p.creatorId) && p.createdAt.isAfter(mine.lastReadAt)
                        && !me.readPostIds.contains(p.id)).count();
        boolean canEdit = s.canEdit(g, me);
        return obj("_id", g.id, "id", g.id, "createdAt", Store.iso(g.createdAt), "type", g.type.name(), "name", g.name,
                "description", g.description, "image", image(g.image), "mostRecentPostDate", Store.iso(mostRecentPostDate(g)),
                "numberOfApprovedMembers", approved, "numberOfUnapprovedMembers", g.members.size() - approved,
                "numberOfUnreadPosts", unread, "isRestricted", g.restricted, "canEdit", canEdit,
                "canCreatePosts", s.canCreatePosts(g, me), "canCreateEvents", canEdit, "groupMemberState", memberState(g));
    }

    Map<String, Object> sharedGroup(Group g) {
        return obj("id", g.id, "_id", g.id, "name", g.name, "type", g.type.name(), "description", g.description,
                "image", image(g.image), "numberOfMembers", g.members.values().stream().filter(m -> m.approved).count(),
                "groupMemberState", memberState(g));
    }

    Map<String, Object> postFundraiser(Fundraiser f) {
        return media(obj("_id", f.id, "id", f.id, "name", f.name, "description", f.description, "isExpired", f.expired), f.media);
    }

    Map<String, Object> fundraiser(Fundraiser f) {
        Map<String, Object> v = postFundraiser(f);
        v.put("paymentMethods", List.of("IDEAL", "DIRECT_DEBIT"));
        v.put("qrCode", obj("url", f.qrUrl, "imageKey", f.qrCode.key(), "thumbnailKey", f.qrCode.thumbnailKey()));
        return v;
    }

    boolean canEditPost(Post p) {
        Group g = s.groups.get(p.groupId);
        boolean first = s.firstPostOf(p.groupId) == p;
        return !first && !p.fromFeed && (me.id.equals(p.creatorId) || (g != null && s.canEdit(g, me)));
    }

    /** A post in list form (long messages cut) or in full; a shared post is embedded one level deep. */
    Map<String, Object> post(Post p, boolean full, boolean embedShared) {
        Group g = s.group(p.groupId);
        User creator = p.fromFeed ? null : s.users.get(p.creatorId);
        Store.Feed feed = p.fromFeed ? s.feeds.get(p.creatorId) : null;
        String message = p.message;
        boolean truncated = !full && message != null && message.length() > TRUNCATE_AT;
        if (truncated) message = message.substring(0, TRUNCATE_AT);
        Fundraiser fundraiser = p.fundraiserId == null ? null : s.fundraisers.get(p.fundraiserId);
        Post shared = p.sharedPostId == null ? null : s.posts.get(p.sharedPostId);
        Group sharedGroup = p.sharedGroupId == null ? null : s.groups.get(p.sharedGroupId);
        String unreadNotification = s.notifications.values().stream()
                .filter(n -> n.recipientId.equals(me.id) && n.readAt == null && n.type.equals("POST_PLACED_IN_GROUP") && p.id.equals(n.postId))
                .map(n -> n.id).findFirst().orElse(null);
        Map<String, Object> v = obj("_id", p.id, "id", p.id,
                "type", p.fromFeed ? "FEED" : g.restricted ? "GROUP" : "USER", "contentType", p.contentType,
                "createdAt", Store.iso(p.createdAt), "updatedAt", Store.iso(p.updatedAt),
                "groupId", g.id, "groupName", g.name, "groupDescription", g.description,
                "creatorId", feed != null ? feed.id() : creator == null ? null : creator.id,
                "creatorName", feed != null ? feed.name() : creator == null ? null : creator.name(),
                "creatorImage", creator == null ? null : image(creator.image),
                "fundraiser", fundraiser == null ? null : postFundraiser(fundraiser),
                "sharedPostId", p.sharedPostId,
                "sharedPosts", embedShared && shared != null && s.canSeePost(shared, me) ? List.of(post(shared, false, false)) : List.of(),
                "sharedGroupId", p.sharedGroupId, "sharedGroup", sharedGroup == null ? null : sharedGroup(sharedGroup),
                "message", message, "numberOfComments", s.comments.values().stream().filter(c -> c.postId.equals(p.id)).count(),
                "isFirstInGroup", s.firstPostOf(g.id) == p, "isInHomeGroup", g.type == Store.GroupType.HOME,
                "canEdit", canEditPost(p), "hasTruncatedMessage", truncated,
                "postPlacedInGroupNotificationId", unreadNotification, "likes", likeInfo(p));
        return media(v, p.media);
    }

    private Map<String, Object> likeInfo(Post p) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        p.likes.values().forEach(type -> counts.computeIfAbsent(type, t -> new int[1])[0]++);
        List<String> popular = counts.entrySet().stream()
                .sorted((a, b) -> Integer.compare(b.getValue()[0], a.getValue()[0])).limit(3).map(Map.Entry::getKey).toList();
        String recentOther = null;
        for (Map.Entry<String, String> like : p.likes.entrySet()) {
            User liker = s.users.get(like.getKey());
            if (!like.getKey().equals(me.id) && liker != null) recentOther = liker.name();
        }
        return obj("likeFromSignedInUser", p.likes.get(me.id), "totalLikeCount", p.likes.size(),
                "mostPopularLikes", popular, "mostRecentLikerNameOtherThanSignedInUser", recentOther);
    }

    Map<String, Object> comment(Comment c) {
        return obj("_id", c.id, "id", c.id, "postId", c.postId, "message", c.message, "createdAt", Store.iso(c.createdAt),
                "updatedAt", Store.iso(c.updatedAt), "creator", minimalUser(s.users.get(c.creatorId)));
    }

    Map<String, Object> notification(Notification n) {
        List<String> senders = new ArrayList<>(n.senderIds);
        User sender = senders.isEmpty() ? null : s.users.get(senders.get(senders.size() - 1));
        Group g = n.groupId == null ? null : s.groups.get(n.groupId);
        Post p = n.postId == null ? null : s.posts.get(n.postId);
        boolean counted = n.type.equals("COMMENT_ON_POST") || n.type.equals("POST_LIKED") || n.type.equals("USER_REQUESTED_ACCESS_TO_GROUP");
        return obj("id", n.id, "createdAt", Store.iso(n.createdAt), "readAt", Store.iso(n.readAt), "type", n.type,
                "sender", sender == null ? null : obj("id", sender.id, "_id", sender.id, "firstName", sender.firstName,
                        "lastName", sender.lastName, "image", image(sender.image)),
                "group", g == null ? null : obj("id", g.id, "name", g.name, "image", image(g.image)),
                "post", p == null ? null : obj("id", p.id, "creatorId", p.creatorId,
                        "type", p.fromFeed ? "FEED" : s.groups.get(p.groupId).restricted ? "GROUP" : "USER"),
                "commentId", n.commentId, "likeType", n.likeType, "postIdOfFirstPostInHomeGroup", n.firstHomePostId,
                "homeGroupId", n.homeGroupId, "numberOfOthers", counted ? Math.max(0, senders.size() - 1) : null);
    }
}
