// Stand-in for the app's REST server, which can't be had here: keeps its data in memory and answers the routes the app calls.
// This file: the server itself (JDK HttpServer on 127.0.0.1, free port), request dispatch, authentication,
// the app-version gate, file serving, and the helpers tests use to set up and inspect state.
//
// Paths served (relative to baseUrl()):
//   /api/...                 the app's REST routes (BackendClient appends "/api/" to the base URL)
//   /{URL-encoded file key}  uploaded files, QR codes and pages: FileApiImpl builds "<cdn base>/<URLEncoder.encode(key)>",
//                            so pointing its CDN base at baseUrl() (no path, as Retrofit requires) reaches them here
//   /confirm?emailAddress=&code=   the link of the account-confirmation mail
//   /pay/{transactionId}     the payment page a paymentUrl points at; /paid?id=&fundraiserId= is where it returns
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubs.backend.Http.ApiError;
import stubs.backend.Http.Html;
import stubs.backend.Http.Raw;
import stubs.backend.Http.Redirect;
import stubs.backend.Http.Req;
import stubs.backend.Http.Route;
import stubs.backend.Store.Session;
import stubs.backend.Store.User;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Http.Router router = new Http.Router();

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        AccountRoutes.register(router, store);
        GroupRoutes.register(router, store);
        PostRoutes.register(router, store);
        EventRoutes.register(router, store);
        NotificationRoutes.register(router, store);
        GivingRoutes.register(router, store);
        router.add("GET", "{key}", Http.Auth.NONE, q -> {
            Store.Blob blob = store.blob(q.param("key"));
            return new Raw(blob.bytes(), blob.contentType());
        });
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
    }

    /** Starts a server on a free loopback port. */
    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT", no trailing slash; the app appends "/api/". */
    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Clears all data back to a fresh tenant (HOME group with its first post, default charity). */
    public void reset() {
        synchronized (store) {
            store.reset();
        }
    }

    /** The latest account-confirmation, two-step or password-reset code "sent" to that address, or null. */
    public String lastCodeFor(String email) {
        synchronized (store) {
            return store.lastCodes.get(email.trim().toLowerCase(java.util.Locale.ROOT));
        }
    }

    /** Completes a payment the app started (top-up or fundraiser gift) as if the bank had paid it. */
    public void markTransactionPaid(String transactionId) {
        synchronized (store) {
            Store.Transaction t = store.transactions.get(transactionId);
            if (t == null) throw new IllegalArgumentException("unknown transaction " + transactionId);
            GivingRoutes.settle(store, t, "PAID");
        }
    }

    // --- seed helpers ----------------------------------------------------------------------------

    /** A confirmed, approved church member (in the HOME group) with a complete profile; returns the user id. */
    public String createUser(String email, String password, String firstName, String lastName) {
        synchronized (store) {
            String address = email.trim().toLowerCase(java.util.Locale.ROOT);
            if (!AccountRoutes.validEmail(address) || store.userByEmail(address) != null || !Store.validPassword(password)) {
                throw new IllegalArgumentException("bad or taken e-mail address, or weak password");
            }
            User u = new User(store.newId());
            u.email = address;
            store.setPassword(u, password);
            u.confirmed = true;
            u.firstName = firstName;
            u.lastName = lastName;
            u.image = store.patternImage(address, "avatar.png");
            store.users.put(u.id, u);
            store.approve(u);
            return u.id;
        }
    }

    /** Gives the user every church-wide permission (approving members, giving admin, all groups). */
    public void makeChurchAdmin(String userId) {
        synchronized (store) {
            User u = store.user(userId);
            if (!u.approved) store.approve(u);
            u.churchAdmin = true;
        }
    }

    /** A group with the given user as its admin; open (START) groups let anyone join. Returns the group id. */
    public String createGroup(String name, String adminUserId, boolean open) {
        synchronized (store) {
            return store.createGroup(store.user(adminUserId), name, null,
                    open ? Store.GroupType.START : Store.GroupType.INVITATION_ONLY, false).id;
        }
    }

    public void addGroupMember(String groupId, String userId) {
        synchronized (store) {
            store.join(store.group(groupId), store.user(userId), true);
        }
    }

    /** The user asks to join the group (pending until an admin grants or denies it). */
    public void addAccessRequest(String groupId, String userId) {
        synchronized (store) {
            store.join(store.group(groupId), store.user(userId), false);
        }
    }

    /** A confirmed account with a complete profile that a church admin has not approved yet; returns the user id. */
    public String createUnapprovedUser(String email, String password, String firstName, String lastName) {
        String id = createUser(email, password, firstName, lastName);
        synchronized (store) {
            User u = store.user(id);
            u.approved = false;
            store.leave(store.groups.get(store.homeGroupId), id);
        }
        return id;
    }

    /** An event in the group created by the user, times as ISO-8601 with offset; returns the event id. */
    public String createEvent(String groupId, String creatorId, String title, String start, String end) {
        synchronized (store) {
            Store.Event e = new Store.Event(store.newId(), store.group(groupId).id, store.user(creatorId).id);
            e.title = title;
            e.start = Store.parseDateTime(start);
            e.end = Store.parseDateTime(end);
            store.events.put(e.id, e);
            return e.id;
        }
    }

    /** The group as stored (name, description, type, isRestricted, hasImage, image: key, thumbnailKey, width, height or null, members: userId -> NONE/PENDING/MEMBER/ADMIN), or null if deleted. */
    public Map<String, Object> groupNamed(String name) {
        synchronized (store) {
            Store.Group g = store.groups.values().stream().filter(x -> x.name.equals(name)).findFirst().orElse(null);
            if (g == null) return null;
            Map<String, Object> members = new LinkedHashMap<>();
            g.members.forEach((id, m) -> members.put(id, !m.approved ? "PENDING" : m.admin ? "ADMIN" : "MEMBER"));
            return Http.obj("id", g.id, "name", g.name, "description", g.description, "type", g.type.name(),
                    "isRestricted", g.restricted, "hasImage", g.image != null, "image", Views.image(g.image), "members", members);
        }
    }

    /** How many stored groups carry the name. */
    public long groupsNamed(String name) {
        synchronized (store) {
            return store.groups.values().stream().filter(x -> x.name.equals(name)).count();
        }
    }

    /** The group's events as stored: title, start, end, isAllDay, location, pdfs (names). */
    public List<Map<String, Object>> eventsOf(String groupId) {
        synchronized (store) {
            return store.events.values().stream().filter(e -> e.groupId.equals(groupId)).map(e -> Http.obj("id", e.id,
                    "title", e.title, "start", e.start, "end", e.end, "isAllDay", e.allDay, "location", e.location,
                    "pdfs", e.pdfs.stream().map(Store.Pdf::name).toList())).toList();
        }
    }

    /** null if the account is gone, else whether it is approved. */
    public Boolean isApproved(String userId) {
        synchronized (store) {
            User u = store.users.get(userId);
            return u == null ? null : u.approved;
        }
    }

    public String homeGroupId() {
        synchronized (store) {
            return store.homeGroupId;
        }
    }

    /** Addresses that are approved as soon as their account is confirmed (isKnownChurchMember). */
    public void addKnownMemberEmail(String email) {
        synchronized (store) {
            store.knownMemberEmails.add(email.trim().toLowerCase(java.util.Locale.ROOT));
        }
    }

    /** The app-info minimum version (default "1.0.0", which forces no update); older app builds then get error 1027. */
    public void setMinimumAppVersion(String version) {
        if (!version.matches("\\d+(\\.\\d+)*")) throw new IllegalArgumentException(version);
        synchronized (store) {
            store.minimumAppVersion = version;
        }
    }

    /** The newest published app version (default the app's own 2.14.0); a newer one is offered as an optional update. */
    public void setLatestAppVersion(String version) {
        if (!version.matches("\\d+(\\.\\d+)*")) throw new IllegalArgumentException(version);
        synchronized (store) {
            store.latestAppVersion = version;
        }
    }

    /** Serves an HTML page from this server and returns its URL; link previews of that URL read its og: tags. */
    public String servePage(String name, String html) {
        synchronized (store) {
            String key = store.putBlob(name + ".html", "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return store.baseUrl + "/" + URLEncoder.encode(key, StandardCharsets.UTF_8);
        }
    }

    /** A post from an "inspire" feed (created on first use by name) in the HOME group; returns the post id. */
    public String createFeedPost(String feedName, String message) {
        synchronized (store) {
            Store.Feed feed = store.feeds.values().stream().filter(f -> f.name().equals(feedName)).findFirst().orElseGet(() -> {
                Store.Feed f = new Store.Feed(store.newId(), feedName, null);
                store.feeds.put(f.id(), f);
                return f;
            });
            Store.Post p = new Store.Post(store.newId(), store.homeGroupId, feed.id(), true, store.now());
            p.message = message;
            store.posts.put(p.id, p);
            return p.id;
        }
    }

    /**
     * A member's post in a group with [images] generated pictures, a PDF attachment (when pdfName is not null)
     * and the link preview of linkUrl (when not null), as the app's upload would leave it; returns the post id.
     */
    public String createPostWithMedia(String groupId, String userId, String message, int images, String pdfName, byte[] pdf, String linkUrl) {
        synchronized (store) {
            Store.Post p = new Store.Post(store.newId(), store.group(groupId).id, store.user(userId).id, false, store.now());
            p.message = message;
            List<Store.Img> imgs = new ArrayList<>();
            for (int i = 0; i < images; i++) imgs.add(store.patternImage(p.id + i, "image" + i + ".png"));
            List<Store.Pdf> pdfs = pdfName == null ? List.of() : List.of(new Store.Pdf(pdfName,
                    store.putBlob(pdfName, "application/pdf", pdf), store.patternImage(pdfName, "pdf.png").key(), pdf.length));
            Map<String, Object> l = linkUrl == null ? null : PostRoutes.linkPreview(store, linkUrl);
            p.media = new Store.Media(imgs, List.of(), pdfs, l == null ? List.of() : List.of(new Store.Link(linkUrl,
                    (String) l.get("title"), (String) l.get("description"), (String) l.get("thumbnailUrl"))));
            store.posts.put(p.id, p);
            return p.id;
        }
    }

    /** Stores a notification for the recipient as the server does when the sender acts (a like, comment, post, ...). */
    public String notify(String recipientId, String type, String senderId, String groupId, String postId) {
        synchronized (store) {
            if (!NotificationRoutes.TYPES.contains(type)) throw new IllegalArgumentException(type);
            return store.notify(store.user(recipientId), type, store.user(senderId), groupId, postId).id;
        }
    }

    /** Whether the recipient's notification has been marked as read. */
    public boolean isNotificationRead(String notificationId) {
        synchronized (store) {
            return store.notifications.get(notificationId).readAt != null;
        }
    }

    /** A post with a message, placed in the group by the user; returns the post id. */
    public String createPost(String groupId, String userId, String message) {
        synchronized (store) {
            Store.Post p = new Store.Post(store.newId(), store.group(groupId).id, store.user(userId).id, false, store.now());
            p.message = message;
            store.posts.put(p.id, p);
            return p.id;
        }
    }

    /** The user's reaction (FAITH, FLOWER, HOPE, LOVE, PRAISE, PRAY, THUMBS_UP) to a post. */
    public void likePost(String postId, String userId, String type) {
        synchronized (store) {
            store.post(postId).likes.put(store.user(userId).id, type);
        }
    }

    /** The group's posts, newest first, as the user would read them (GET v4/posts?groupId). */
    public List<Map<String, Object>> postsOf(String groupId, String userId) {
        synchronized (store) {
            Views v = new Views(store, store.user(userId));
            return store.posts.values().stream().filter(p -> p.groupId.equals(groupId))
                    .sorted(java.util.Comparator.comparing((Store.Post p) -> p.createdAt).reversed()).map(p -> v.post(p, true, true)).toList();
        }
    }

    /** The messages of a post's comments, oldest first. */
    public List<String> commentsOf(String postId) {
        synchronized (store) {
            return store.comments.values().stream().filter(c -> c.postId.equals(postId))
                    .sorted(java.util.Comparator.comparing((Store.Comment c) -> c.createdAt)).map(c -> c.message).toList();
        }
    }

    /** An active charity in the giving list; returns its id. */
    public String createCharity(String name, String description) {
        synchronized (store) {
            Store.Charity c = new Store.Charity(store.newId(), name, description);
            store.charities.put(c.id, c);
            return c.id;
        }
    }

    /** A running fundraiser (without media) with its own giving link and QR code; returns its id. */
    public String createFundraiser(String name, String description) {
        synchronized (store) {
            Store.Fundraiser f = new Store.Fundraiser(store.newId());
            f.name = name;
            f.description = description;
            f.qrUrl = store.givingUrl() + "?fundraiserId=" + f.id;
            f.qrCode = store.qrImage(f.qrUrl);
            store.fundraisers.put(f.id, f);
            return f.id;
        }
    }

    /** A gift the user made from the balance to a charity at the given time (history, tax overview). */
    public void addGift(String userId, String charityName, double amount, Instant at) {
        synchronized (store) {
            store.donations.add(new Store.Donation(store.newId(), store.user(userId).id, at, List.of(new Store.Gift(charityName, amount))));
        }
    }

    public double balanceOf(String userId) {
        synchronized (store) {
            return store.user(userId).balance;
        }
    }

    /** The user's direct-debit gifts as "fundraiserId amount". */
    public List<String> mandatesOf(String userId) {
        synchronized (store) {
            return store.mandates.stream().filter(m -> m.userId().equals(userId)).map(m -> m.fundraiserId() + " " + m.amount()).toList();
        }
    }

    /** Charity id -> "name|description|active"; fundraiser id -> "name|description|expired". */
    public Map<String, String> causes() {
        synchronized (store) {
            Map<String, String> out = new LinkedHashMap<>();
            store.charities.values().forEach(c -> out.put(c.id, c.name + "|" + c.description + "|" + c.active));
            store.fundraisers.values().forEach(f -> out.put(f.id, f.name + "|" + f.description + "|" + f.expired));
            return out;
        }
    }

    /** Makes every issued access token expired (401 code 2002), so the app has to refresh. */
    public void expireAccessTokens() {
        synchronized (store) {
            Instant past = Instant.now().minusSeconds(1);
            store.accessTokens.replaceAll((token, s) -> new Session(s.userId(), s.refreshToken(), past));
        }
    }

    /** Sets the user's giving balance (as if earlier top-ups had been paid). */
    public void setBalance(String userId, double amount) {
        synchronized (store) {
            store.user(userId).balance = amount;
        }
    }

    /** Two-step sign-in on, with codes "sent" to that phone number. */
    public void enableTwoStepVerification(String userId, String phone) {
        synchronized (store) {
            User u = store.user(userId);
            u.mfaEnabled = true;
            u.mfaPhone = phone;
        }
    }

    /** Revokes every access and refresh token of the user, as a password reset elsewhere does. */
    public void revokeSessionsOf(String userId) {
        synchronized (store) {
            store.revokeTokensOf(userId);
        }
    }

    /** Lets every code sent so far run out, as if its time had passed. */
    public void expireCodes() {
        synchronized (store) {
            Instant past = Instant.now().minusSeconds(1);
            for (User u : store.users.values()) {
                if (u.confirmCode != null) u.confirmCode = new Store.Code(u.confirmCode.value(), past, u.confirmCode.attempts());
                if (u.resetCode != null) u.resetCode = new Store.Code(u.resetCode.value(), past, u.resetCode.attempts());
                if (u.mfaCode != null) u.mfaCode = new Store.Code(u.mfaCode.value(), past, u.mfaCode.attempts());
            }
            store.mfaSessions.replaceAll((id, m) -> new Store.MfaSession(m.userId(), m.code(), past));
        }
    }

    // --- inspection of what the app sent that no route reads back ----------------------------------

    public List<Map<String, Object>> ugcReports() {
        synchronized (store) {
            return store.ugcReports.stream().map(r -> (Map<String, Object>) new LinkedHashMap<>(r)).toList();
        }
    }

    /** The user as the signed-in user's own GET/PATCH routes show it (null once the account is deleted). */
    public Map<String, Object> userOf(String userId) {
        synchronized (store) {
            User u = store.users.get(userId);
            return u == null ? null : new Views(store, u).signedInUser(u);
        }
    }

    /** The user's notification settings as GET notificationsettings answers them. */
    public Map<String, Object> notificationSettingsOf(String userId) {
        synchronized (store) {
            return NotificationRoutes.settings(store, store.user(userId));
        }
    }

    /** deviceId -> push token registered by that user. */
    public Map<String, String> deviceTokensOf(String userId) {
        synchronized (store) {
            return new LinkedHashMap<>(store.user(userId).deviceTokens);
        }
    }

    /** The last device statistics body the user's app sent, or null. */
    public Map<String, Object> deviceStatisticsOf(String userId) {
        synchronized (store) {
            Map<String, Object> stats = store.user(userId).deviceStatistics;
            return stats == null ? null : new LinkedHashMap<>(stats);
        }
    }

    // --- dispatch --------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            List<String> segments = new ArrayList<>();
            for (String raw : exchange.getRequestURI().getRawPath().split("/")) if (!raw.isEmpty()) segments.add(Http.decode(raw));
            Req req = new Req(exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(), exchange.getRequestBody().readAllBytes());
            Object result;
            try {
                synchronized (store) {
                    boolean[] wrongMethod = {false};
                    Route route = router.find(req.method, segments, req.params, wrongMethod);
                    if (route == null) {
                        send(exchange, wrongMethod[0] ? 405 : 404, "text/plain; charset=utf-8",
                                (wrongMethod[0] ? "Method not allowed" : "Not found").getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    String pattern = String.join("/", route.pattern());
                    if (pattern.startsWith("api/") && !pattern.equals("api/v1/appinfo/android")) checkAppVersion(req);
                    if (route.auth() == Http.Auth.USER) authenticate(req);
                    result = route.handler().handle(req);
                }
            } catch (ApiError e) {
                send(exchange, e.status, "application/json; charset=utf-8", Http.toJson(Map.of("code", e.code)).getBytes(StandardCharsets.UTF_8));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "application/json; charset=utf-8", "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (result == null) {
                exchange.sendResponseHeaders(204, -1);
            } else if (result instanceof Html html) {
                send(exchange, html.status(), "text/html; charset=utf-8", html.body().getBytes(StandardCharsets.UTF_8));
            } else if (result instanceof Redirect redirect) {
                exchange.getResponseHeaders().set("Location", redirect.location());
                exchange.sendResponseHeaders(303, -1);
            } else if (result instanceof Raw raw) {
                send(exchange, 200, raw.contentType(), raw.bytes());
            } else {
                send(exchange, 200, "application/json; charset=utf-8", Http.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Every app request carries Donkey-App-Info; builds below the minimum version get 1027, old OS versions 1028. */
    private void checkAppVersion(Req req) {
        String header = req.headers.getFirst("Donkey-App-Info");
        if (header == null) return;
        Object info;
        try {
            info = Http.JSON.fromJson(header);
        } catch (IOException | RuntimeException e) {
            return;
        }
        if (!(info instanceof Map<?, ?> m)) return;
        if (m.get("version") instanceof String v && Http.compareVersions(v, store.minimumAppVersion) < 0) throw new ApiError(400, 1027);
        if (m.get("osVersion") instanceof String os && Http.compareVersions(os, AccountRoutes.MINIMUM_OS_VERSION) < 0) throw new ApiError(400, 1028);
    }

    private void authenticate(Req req) {
        String header = req.headers.getFirst("Authorization");
        if (header == null) throw new ApiError(400, 1000);
        if (!header.startsWith("Bearer ") || header.substring(7).isBlank()) throw new ApiError(401, 2008);
        String token = header.substring(7).trim();
        Session session = store.accessTokens.get(token);
        if (session == null) throw new ApiError(401, 2003);
        if (Instant.now().isAfter(session.expiresAt())) throw new ApiError(401, 2002);
        User user = store.users.get(session.userId());
        if (user == null) throw new ApiError(404, 4000);
        req.caller = user;
        req.token = token;
    }
}
