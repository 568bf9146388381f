// Stand-in for the app's REST server, which can't be had here: keeps its data in memory and answers the routes the app calls.
// This file: the in-memory data model, the rules shared by all routes, and the file (blob) store.
package stubs.backend;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

final class Store {
    static final String HOME_GROUP_NAME = "Home";
    static final int ACCESS_TOKEN_SECONDS = 3600;
    static final long MAX_FILE_SIZE = 50_000_000L, MAX_PDF_SIZE = 10_000_000L;
    static final int MAX_MEDIA = 25, MAX_PDFS = 10;
    static final double TRANSACTION_COSTS = 0.24;

    enum GroupType { HOME, START, INVITATION_ONLY }

    static final class User {
        final String id;
        String email, passwordHash, salt, locale;
        boolean confirmed, approved, churchAdmin;
        String firstName, lastName, phoneNumber, mobilePhoneNumber, birthday, about;
        Map<String, Object> address;
        List<String> functions = List.of();
        Img image;
        boolean emailHidden;
        boolean mfaEnabled;
        String mfaPhone, pendingMfaPhone;
        Code confirmCode, resetCode, mfaCode;
        double balance;
        final Map<String, String> deviceTokens = new LinkedHashMap<>(); // deviceId -> push token
        Map<String, Object> deviceStatistics;
        final Set<String> enabledGroupIds = new LinkedHashSet<>();
        boolean registeredUsersEnabled = true, accessRequestsEnabled = true, likesEnabled = true;
        final Set<String> readPostIds = new HashSet<>();
        final Set<String> blockedUserIds = new HashSet<>(); // left out of this user's member list and timelines

        User(String id) { this.id = id; }

        String name() {
            String name = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
            return name.isEmpty() ? null : name;
        }
    }

    record Code(String value, Instant expiresAt, int attempts) {}
    record Img(String key, String thumbnailKey, int width, int height) {}
    record Video(String key, String imageKey, int imageWidth, int imageHeight) {}
    record Pdf(String name, String key, String imageKey, long size) {}
    record Link(String url, String title, String description, String thumbnailUrl) {}
    record Media(List<Img> images, List<Video> videos, List<Pdf> pdfs, List<Link> links) {
        static final Media EMPTY = new Media(List.of(), List.of(), List.of(), List.of());
    }
    record Blob(byte[] bytes, String contentType, String filename) {}
    record Session(String userId, String refreshToken, Instant expiresAt) {}
    record MfaSession(String userId, String code, Instant expiresAt) {}

    static final class Member {
        final String userId;
        boolean admin, approved;
        Instant joinedAt, lastReadAt;

        Member(String userId, boolean approved, Instant at) {
            this.userId = userId;
            this.approved = approved;
            joinedAt = lastReadAt = at;
        }
    }

    static final class Group {
        final String id;
        final Instant createdAt;
        GroupType type;
        String name, description;
        Img image;
        boolean restricted;
        final Map<String, Member> members = new LinkedHashMap<>();

        Group(String id, Instant createdAt) { this.id = id; this.createdAt = createdAt; }
    }

    static final class Post {
        final String id, groupId;
        final String creatorId; // a user id, or a feed id for feed posts
        final boolean fromFeed;
        final Instant createdAt;
        Instant updatedAt;
        String contentType = "NORMAL", message, fundraiserId, sharedPostId, sharedGroupId;
        Media media = Media.EMPTY;
        final Map<String, String> likes = new LinkedHashMap<>(); // userId -> LikeType, oldest first

        Post(String id, String groupId, String creatorId, boolean fromFeed, Instant createdAt) {
            this.id = id;
            this.groupId = groupId;
            this.creatorId = creatorId;
            this.fromFeed = fromFeed;
            this.createdAt = updatedAt = createdAt;
        }
    }

    static final class Comment {
        final String id, postId, creatorId;
        final Instant createdAt;
        Instant updatedAt;
        String message;

        Comment(String id, String postId, String creatorId, String message, Instant at) {
            this.id = id;
            this.postId = postId;
            this.creatorId = creatorId;
            this.message = message;
            createdAt = updatedAt = at;
        }
    }

    static final class Event {
        final String id, groupId, creatorId;
        String title, description, location;
        OffsetDateTime start, end;
        boolean allDay;
        List<Pdf> pdfs = List.of();

        Event(String id, String groupId, String creatorId) {
            this.id = id;
            this.groupId = groupId;
            this.creatorId = creatorId;
        }
    }

    static final class Notification {
        final String id, recipientId, type;
        Instant createdAt, readAt;
        final LinkedHashSet<String> senderIds = new LinkedHashSet<>(); // the last one is shown
        String groupId, postId, commentId, likeType, homeGroupId, firstHomePostId;

        Notification(String id, String recipientId, String type, Instant at) {
            this.id = id;
            this.recipientId = recipientId;
            this.type = type;
            this.createdAt = at;
        }
    }

    static final class Charity {
        final String id, name;
        String description;
        boolean active = true;

        Charity(String id, String name, String description) { this.id = id; this.name = name; this.description = description; }
    }

    static final class Fundraiser {
        final String id;
        String name, description;
        Media media = Media.EMPTY;
        boolean expired;
        Img qrCode;
        String qrUrl;

        Fundraiser(String id) { this.id = id; }
    }

    static final class Transaction {
        final String id, userId, bic, fundraiserId;
        final double amount;
        String status = "IN_PROGRESS";
        Instant settledAt;

        Transaction(String id, String userId, double amount, String bic, String fundraiserId) {
            this.id = id;
            this.userId = userId;
            this.amount = amount;
            this.bic = bic;
            this.fundraiserId = fundraiserId;
        }
    }

    record Gift(String charityName, double amount) {}
    record Donation(String id, String userId, Instant createdAt, List<Gift> gifts) {}
    record Mandate(String id, String userId, String fundraiserId, double amount, Instant createdAt) {}
    record Feed(String id, String name, String description) {}

    // ---------------------------------------------------------------------------------------------
    final String baseUrl;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Event> events = new LinkedHashMap<>();
    final Map<String, Notification> notifications = new LinkedHashMap<>();
    final Map<String, Charity> charities = new LinkedHashMap<>();
    final Map<String, Fundraiser> fundraisers = new LinkedHashMap<>();
    final Map<String, Transaction> transactions = new LinkedHashMap<>();
    final List<Donation> donations = new ArrayList<>();
    final List<Mandate> mandates = new ArrayList<>();
    final Map<String, Feed> feeds = new LinkedHashMap<>();
    final List<Map<String, Object>> ugcReports = new ArrayList<>();
    final Map<String, Session> accessTokens = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>(); // refresh token -> user id
    final Set<String> revokedRefreshTokens = new HashSet<>();
    final Map<String, MfaSession> mfaSessions = new HashMap<>();
    final Map<String, Blob> blobs = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>(); // e-mail -> code last "sent"
    final Set<String> knownMemberEmails = new HashSet<>();
    final List<Map<String, String>> banks = List.of(
            Map.of("name", "ABN AMRO", "bic", "ABNANL2A"),
            Map.of("name", "ING", "bic", "INGBNL2A"),
            Map.of("name", "Rabobank", "bic", "RABONL2U"),
            Map.of("name", "SNS Bank", "bic", "SNSBNL2A"),
            Map.of("name", "Triodos Bank", "bic", "TRIONL2U"));
    String homeGroupId, minimumAppVersion, latestAppVersion, churchQrUrl;
    Img churchQrCode;

    private final SecureRandom random = new SecureRandom();
    private Instant lastNow = Instant.EPOCH;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        reset();
    }

    /** Drops all data and seeds what a fresh tenant has: the HOME group with its first post, the default charity, the church QR code. */
    void reset() {
        for (Map<?, ?> m : List.of(users, groups, posts, comments, events, notifications, charities, fundraisers,
                transactions, feeds, accessTokens, refreshTokens, mfaSessions, blobs, lastCodes)) m.clear();
        for (java.util.Collection<?> c : List.of(donations, mandates, ugcReports, revokedRefreshTokens, knownMemberEmails)) c.clear();
        minimumAppVersion = "1.0.0";
        latestAppVersion = AccountRoutes.CURRENT_APP_VERSION;
        Group home = createGroup(null, HOME_GROUP_NAME, null, GroupType.HOME, true);
        homeGroupId = home.id;
        Charity defaultCharity = new Charity(newId(), "DEFAULT_CHARITY", "");
        charities.put(defaultCharity.id, defaultCharity);
        churchQrUrl = givingUrl();
        churchQrCode = qrImage(churchQrUrl);
    }

    String givingUrl() {
        return baseUrl + "/give/app.example.church"; // the giving deep link: getGivingUrl(church) + "/app.example.church"
    }

    // --- ids, time, secrets ----------------------------------------------------------------------

    String newId() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    String newToken() {
        byte[] b = new byte[32];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    /** Strictly increasing, millisecond precision, so createdAt works as a paging cursor. */
    Instant now() {
        Instant t = Instant.now().truncatedTo(ChronoUnit.MILLIS);
        lastNow = t.isAfter(lastNow) ? t : lastNow.plusMillis(1);
        return lastNow;
    }

    static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(d);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void setPassword(User u, String password) {
        u.salt = newId();
        u.passwordHash = hash(u.salt, password);
    }

    /** The app's own rule: at least 6 characters, a letter, a digit, no whitespace. */
    static boolean validPassword(String p) {
        return p != null && p.length() >= 6 && p.matches(".*[A-Za-z].*") && p.matches(".*\\d.*") && !p.matches(".*\\s.*");
    }

    /**
     * No message is delivered here. The code is only recorded in lastCodes under the user's
     * e-mail, where the real server would send it to the user.
     */
    Code sendCode(User u, int minutes) {
        Code code = new Code(newCode(), now().plus(minutes, ChronoUnit.MINUTES), 0);
        lastCodes.put(u.email, code.value());
        return code;
    }

    private static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter OFFSET = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    static String iso(Instant t) { return t == null ? null : UTC.format(t); }
    static String iso(OffsetDateTime t) { return t == null ? null : OFFSET.format(t); }

    /** Any ISO-8601 date-time; a missing offset means UTC; a '+' that arrived as a space is restored. */
    static OffsetDateTime parseDateTime(String s) {
        if (s == null) throw Http.invalid();
        String text = s.trim().replace(' ', '+');
        try {
            return OffsetDateTime.parse(text);
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(text).atOffset(ZoneOffset.UTC);
            } catch (DateTimeParseException e2) {
                throw Http.invalid();
            }
        }
    }

    // --- users and sessions -------------------------------------------------------------------------

    User userByEmail(String email) {
        String e = email.trim().toLowerCase(Locale.ROOT);
        for (User u : users.values()) if (u.email.equals(e)) return u;
        return null;
    }

    User user(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null) throw Http.notFound(4014);
        return u;
    }

    Map<String, Object> issueTokens(User u) {
        String access = newToken(), refresh = newToken();
        accessTokens.put(access, new Session(u.id, refresh, now().plusSeconds(ACCESS_TOKEN_SECONDS)));
        refreshTokens.put(refresh, u.id);
        return Http.obj("accessToken", access, "expiresIn", ACCESS_TOKEN_SECONDS, "tokenType", "Bearer", "refreshToken", refresh);
    }

    void revokeTokensOf(String userId) {
        accessTokens.values().removeIf(s -> s.userId().equals(userId));
        refreshTokens.entrySet().removeIf(e -> {
            if (!e.getValue().equals(userId)) return false;
            revokedRefreshTokens.add(e.getKey());
            return true;
        });
    }

    /** Approval: the user joins the HOME group. */
    void approve(User u) {
        u.approved = true;
        join(groups.get(homeGroupId), u, true);
    }

    void removeUser(User u) {
        users.remove(u.id);
        revokeTokensOf(u.id);
        for (Group g : groups.values()) g.members.remove(u.id);
        for (Post p : posts.values()) p.likes.remove(u.id);
        notifications.values().removeIf(n -> n.recipientId.equals(u.id));
        for (Notification n : notifications.values()) n.senderIds.remove(u.id);
    }

    // --- groups ----------------------------------------------------------------------------------

    Group group(String id) {
        Group g = id == null ? null : groups.get(id);
        if (g == null) throw Http.notFound(4005);
        return g;
    }

    /** Creates a group with its first post (the "group created" post the app's paging ends on). */
    Group createGroup(User creator, String name, String description, GroupType type, boolean restricted) {
        Group g = new Group(newId(), now());
        g.name = name;
        g.description = description;
        g.type = type;
        g.restricted = restricted;
        groups.put(g.id, g);
        if (creator != null) join(g, creator, true).admin = true;
        Post first = new Post(newId(), g.id, creator == null ? null : creator.id, false, now());
        posts.put(first.id, first);
        return g;
    }

    Member join(Group g, User u, boolean approved) {
        Member m = g.members.computeIfAbsent(u.id, id -> new Member(id, approved, now()));
        if (approved && !m.approved) {
            m.approved = true;
            m.joinedAt = now();
            m.lastReadAt = m.joinedAt;
        }
        if (m.approved) u.enabledGroupIds.add(g.id);
        return m;
    }

    void leave(Group g, String userId) {
        g.members.remove(userId);
        User u = users.get(userId);
        if (u != null) u.enabledGroupIds.remove(g.id);
    }

    boolean isMember(Group g, User u) {
        Member m = g.members.get(u.id);
        return m != null && m.approved;
    }

    boolean canEdit(Group g, User u) {
        Member m = g.members.get(u.id);
        return u.churchAdmin || (m != null && m.approved && m.admin);
    }

    /** Members, church admins, and every approved user for open (START) groups. */
    boolean canSee(Group g, User u) {
        return u.churchAdmin || isMember(g, u) || (u.approved && g.type == GroupType.START);
    }

    boolean canCreatePosts(Group g, User u) {
        return isMember(g, u) && (!g.restricted || canEdit(g, u)) || u.churchAdmin;
    }

    void deleteGroup(Group g) {
        groups.remove(g.id);
        List<String> postIds = posts.values().stream().filter(p -> p.groupId.equals(g.id)).map(p -> p.id).toList();
        postIds.forEach(id -> deletePost(posts.get(id)));
        events.values().removeIf(e -> e.groupId.equals(g.id));
        notifications.values().removeIf(n -> g.id.equals(n.groupId));
        for (User u : users.values()) u.enabledGroupIds.remove(g.id);
    }

    // --- posts -----------------------------------------------------------------------------------

    Post post(String id) {
        Post p = id == null ? null : posts.get(id);
        if (p == null) throw Http.notFound(4007);
        return p;
    }

    Post firstPostOf(String groupId) {
        Post first = null;
        for (Post p : posts.values()) if (p.groupId.equals(groupId) && (first == null || p.createdAt.isBefore(first.createdAt))) first = p;
        return first;
    }

    boolean canSeePost(Post p, User u) {
        Group g = groups.get(p.groupId);
        return g != null && canSee(g, u);
    }

    void deletePost(Post p) {
        posts.remove(p.id);
        comments.values().removeIf(c -> c.postId.equals(p.id));
        notifications.values().removeIf(n -> p.id.equals(n.postId));
    }

    // --- notifications ---------------------------------------------------------------------------

    /**
     * Stores a notification for the recipient. Types that the app shows with "and n others" are
     * folded into the recipient's unread notification of the same type for the same post (or group).
     */
    Notification notify(User recipient, String type, User sender, String groupId, String postId) {
        boolean aggregated = type.equals("COMMENT_ON_POST") || type.equals("POST_LIKED") || type.equals("USER_REQUESTED_ACCESS_TO_GROUP");
        Notification n = null;
        if (aggregated) {
            for (Notification existing : notifications.values()) {
                if (existing.recipientId.equals(recipient.id) && existing.type.equals(type) && existing.readAt == null
                        && Objects.equals(existing.groupId, groupId) && Objects.equals(existing.postId, postId)) n = existing;
            }
        }
        if (n == null) {
            n = new Notification(newId(), recipient.id, type, now());
            n.groupId = groupId;
            n.postId = postId;
            notifications.put(n.id, n);
        } else {
            n.createdAt = now();
        }
        if (sender != null) {
            n.senderIds.remove(sender.id);
            n.senderIds.add(sender.id);
        }
        return n;
    }

    // --- files -----------------------------------------------------------------------------------

    Blob blob(String key) {
        Blob b = blobs.get(key);
        if (b == null) throw Http.notFound(4012);
        return b;
    }

    String putBlob(String filename, String contentType, byte[] bytes) {
        String safe = filename == null ? "file" : filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = "uploads/" + newId() + "/" + safe;
        blobs.put(key, new Blob(bytes, contentType != null ? contentType : contentTypeFor(safe), safe));
        return key;
    }

    static String contentTypeFor(String filename) {
        String f = filename.toLowerCase(Locale.ROOT);
        if (f.endsWith(".jpg") || f.endsWith(".jpeg")) return "image/jpeg";
        if (f.endsWith(".png")) return "image/png";
        if (f.endsWith(".gif")) return "image/gif";
        if (f.endsWith(".mp4")) return "video/mp4";
        if (f.endsWith(".pdf")) return "application/pdf";
        if (f.endsWith(".html") || f.endsWith(".htm")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static void checkSize(Multipart.Part p, long max) {
        if (p.data().length > max) throw Http.invalid();
    }

    private static BufferedImage decode(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] encode(BufferedImage image, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores an uploaded image; readable images get their real size and a scaled-down thumbnail. */
    Img storeImage(Multipart.Part part) {
        checkSize(part, MAX_FILE_SIZE);
        String key = putBlob(part.filename(), part.contentType(), part.data());
        BufferedImage image = decode(part.data());
        if (image == null) return new Img(key, key, 0, 0);
        int w = image.getWidth(), h = image.getHeight(), max = 320;
        if (Math.max(w, h) <= max) return new Img(key, key, w, h);
        double scale = (double) max / Math.max(w, h);
        BufferedImage thumb = new BufferedImage(Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumb.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, thumb.getWidth(), thumb.getHeight(), null);
        g.dispose();
        String thumbKey = putBlob("thumbnail.jpg", "image/jpeg", encode(thumb, "jpg"));
        return new Img(key, thumbKey, w, h);
    }

    /** The user/group photo routes get the full image and the app-made thumbnail as two parts. */
    Img storeImagePair(Multipart.Part full, Multipart.Part thumbnail) {
        checkSize(full, MAX_FILE_SIZE);
        checkSize(thumbnail, MAX_FILE_SIZE);
        BufferedImage image = decode(full.data());
        String key = putBlob(full.filename(), full.contentType(), full.data());
        String thumbKey = putBlob(thumbnail.filename(), thumbnail.contentType(), thumbnail.data());
        return new Img(key, thumbKey, image == null ? 0 : image.getWidth(), image == null ? 0 : image.getHeight());
    }

    /** A QR-like picture for a URL (a module pattern drawn from the URL's hash), stored as PNG. */
    Img qrImage(String url) {
        // This picture cannot be scanned back to the URL. It only shows bits of the URL's SHA-256,
        // unlike a real QR code, which encodes the text itself.
        return patternImage(url, "qr.png");
    }

    /** A deterministic black-and-white module picture derived from the seed's SHA-256, stored as PNG. */
    Img patternImage(String seed, String filename) {
        int modules = 25, scale = 8;
        BufferedImage img = new BufferedImage((modules + 2) * scale, (modules + 2) * scale, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.BLACK);
        byte[] bits = seed.getBytes(StandardCharsets.UTF_8);
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (int i = 0; i < modules * modules; i++) {
                if (i % 256 == 0) bits = sha.digest(bits);
                if ((bits[(i % 256) / 8] >> (i % 8) & 1) == 1) g.fillRect((1 + i % modules) * scale, (1 + i / modules) * scale, scale, scale);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        g.dispose();
        String key = putBlob(filename, "image/png", encode(img, "png"));
        return new Img(key, key, img.getWidth(), img.getHeight());
    }

    /**
     * Reads the attachment parts of a post, fundraiser or event upload. The app always sends the
     * full desired state: kept items ("images[]{}", ...) first, then new files, so the result
     * replaces the previous lists. Link previews are sent only when there are any.
     */
    Media readMedia(Http.Req r, Media previous) {
        List<Img> images = new ArrayList<>();
        for (Map<String, Object> kept : r.jsonFields("images[]{}")) {
            String key = keyOf(kept, "key");
            images.add(previous.images().stream().filter(i -> i.key().equals(key)).findFirst().orElseGet(() -> {
                blob(key);
                return new Img(key, key, 0, 0);
            }));
        }
        for (Multipart.Part p : r.files("imageFiles")) images.add(storeImage(p));

        List<Video> videos = new ArrayList<>();
        for (Map<String, Object> kept : r.jsonFields("videos[]{}")) {
            String key = keyOf(kept, "key"), imageKey = keyOf(kept, "imageKey");
            videos.add(previous.videos().stream().filter(v -> v.key().equals(key)).findFirst()
                    .orElseGet(() -> new Video(key, imageKey, 0, 0)));
        }
        List<Multipart.Part> videoFiles = r.files("videoFiles"), videoImages = r.files("videoImageFiles");
        if (videoFiles.size() != videoImages.size()) throw Http.invalid();
        for (int i = 0; i < videoFiles.size(); i++) {
            checkSize(videoFiles.get(i), MAX_FILE_SIZE);
            Img still = storeImage(videoImages.get(i));
            String key = putBlob(videoFiles.get(i).filename(), videoFiles.get(i).contentType(), videoFiles.get(i).data());
            videos.add(new Video(key, still.key(), still.width(), still.height()));
        }

        List<Pdf> pdfs = new ArrayList<>();
        for (Map<String, Object> kept : r.jsonFields("pdfs[]{}")) {
            String key = keyOf(kept, "key"), imageKey = keyOf(kept, "imageKey");
            Object name = kept.get("name");
            if (!(name instanceof String n)) throw Http.invalid();
            pdfs.add(new Pdf(n, key, imageKey, (long) Http.number(kept.get("size"))));
        }
        List<Multipart.Part> pdfFiles = r.files("pdfFiles"), pdfImages = r.files("pdfImageFiles");
        if (pdfFiles.size() != pdfImages.size()) throw Http.invalid();
        for (int i = 0; i < pdfFiles.size(); i++) {
            Multipart.Part pdf = pdfFiles.get(i);
            checkSize(pdf, MAX_PDF_SIZE);
            String imageKey = storeImage(pdfImages.get(i)).key();
            pdfs.add(new Pdf(pdf.filename(), putBlob(pdf.filename(), "application/pdf", pdf.data()), imageKey, pdf.data().length));
        }

        List<Link> links = new ArrayList<>();
        for (Map<String, Object> l : r.jsonFields("linkPreviews[]{}")) {
            if (!(l.get("url") instanceof String url) || !(l.get("title") instanceof String title)) throw Http.invalid();
            links.add(new Link(url, title, (String) l.get("description"), (String) l.get("thumbnailUrl")));
        }
        if (images.size() + videos.size() > MAX_MEDIA || pdfs.size() > MAX_PDFS) throw Http.invalid();
        return new Media(List.copyOf(images), List.copyOf(videos), List.copyOf(pdfs), List.copyOf(links));
    }

    private String keyOf(Map<String, Object> json, String field) {
        if (!(json.get(field) instanceof String key)) throw Http.invalid();
        blob(key);
        return key;
    }
}
