// Stand-in for the app's REST server, which can't be had here: keeps its data in memory and answers the routes the app calls.
// This file: session (sign-up, confirmation, sign-in, two-step sign-in, tokens, passwords), users, app info,
// device statistics and push tokens.
package stubs.backend;

import stubs.backend.Http.ApiError;
import stubs.backend.Http.Html;
import stubs.backend.Http.Req;
import stubs.backend.Http.Router;
import stubs.backend.Store.Code;
import stubs.backend.Store.MfaSession;
import stubs.backend.Store.Session;
import stubs.backend.Store.User;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.Http.Auth.NONE;
import static stubs.backend.Http.Auth.USER;
import static stubs.backend.Http.obj;
import static stubs.backend.Http.require;

final class AccountRoutes {
    static final String CURRENT_APP_VERSION = "2.14.0", MINIMUM_OS_VERSION = "5.0";
    private static final int RESET_ATTEMPTS = 5;

    private AccountRoutes() {}

    static void register(Router r, Store s) {
        // --- session ---
        r.add("POST", "api/v1/session/checkemailaddress", NONE, q -> {
            String email = q.str("emailAddress").trim().toLowerCase(Locale.ROOT);
            User u = s.userByEmail(email);
            return obj("isKnownChurchMember", s.knownMemberEmails.contains(email), "isAlreadyRegistered", u != null,
                    "isConfirmed", u != null && u.confirmed, "isValidHostname", validEmail(email));
        });
        r.add("POST", "api/v1/session/signup", NONE, q -> {
            String email = q.str("emailAddress").trim().toLowerCase(Locale.ROOT), password = q.str("password");
            q.str("applicationId");
            if (!validEmail(email) || !Store.validPassword(password) || s.userByEmail(email) != null) throw Http.invalid();
            User u = new User(s.newId());
            u.email = email;
            u.locale = q.optStr("locale");
            s.setPassword(u, password);
            u.confirmCode = s.sendCode(u, 24 * 60);
            s.users.put(u.id, u);
            return null;
        });
        r.add("POST", "api/v1/session/signup/resendconfirmationcode", NONE, q -> {
            User u = s.userByEmail(q.str("emailAddress"));
            if (u == null) throw Http.notFound(4014);
            if (!u.confirmed) u.confirmCode = s.sendCode(u, 24 * 60);
            return null;
        });
        // The confirmation mail's link: the app itself only polls checkemailaddress until isConfirmed.
        r.add("GET", "confirm", NONE, q -> {
            String email = q.query("emailAddress"), code = q.query("code");
            User u = email == null ? null : s.userByEmail(email);
            if (u == null) throw Http.notFound(4014);
            if (!u.confirmed) {
                checkCode(s, u.confirmCode, code);
                u.confirmed = true;
                u.confirmCode = null;
                if (s.knownMemberEmails.contains(u.email)) {
                    s.approve(u);
                } else {
                    for (User admin : s.users.values()) {
                        if (admin.churchAdmin && admin.registeredUsersEnabled) s.notify(admin, "USER_REGISTERED", u, null, null);
                    }
                }
            }
            return new Html(200, "<!doctype html><title>Account confirmed</title><p>The account " + escape(u.email)
                    + " is confirmed. You can return to the app.</p>");
        });
        r.add("POST", "api/v1/session/signin", NONE, q -> {
            User u = s.userByEmail(q.str("emailAddress"));
            q.str("applicationId");
            if (u == null || !u.passwordHash.equals(Store.hash(u.salt, q.str("password")))) throw new ApiError(401, 2001);
            if (!u.confirmed) throw new ApiError(401, 2005);
            if (u.mfaEnabled) {
                String session = s.newToken();
                Code code = s.sendCode(u, 5);
                s.mfaSessions.put(session, new MfaSession(u.id, code.value(), code.expiresAt()));
                return obj("mfaSession", session, "mfaPhoneNumber", maskPhone(u.mfaPhone));
            }
            return signedIn(s, u);
        });
        r.add("POST", "api/v1/session/signin/confirm", NONE, q -> {
            MfaSession session = s.mfaSessions.get(q.str("session"));
            User u = s.userByEmail(q.str("emailAddress"));
            if (session == null || u == null || !session.userId().equals(u.id) || s.now().isAfter(session.expiresAt())) {
                throw new ApiError(401, 2010);
            }
            if (!session.code().equals(q.str("confirmationCode").trim())) throw new ApiError(400, 1009);
            s.mfaSessions.remove(q.str("session"));
            return signedIn(s, u);
        });
        r.add("POST", "api/v1/session/accesstoken", NONE, q -> {
            String refresh = q.str("refreshToken");
            if (s.revokedRefreshTokens.contains(refresh)) throw new ApiError(401, 2004);
            String userId = s.refreshTokens.get(refresh);
            if (userId == null) throw new ApiError(401, 2006);
            String access = s.newToken();
            s.accessTokens.put(access, new Session(userId, refresh, s.now().plusSeconds(Store.ACCESS_TOKEN_SECONDS)));
            return obj("accessToken", access, "expiresIn", Store.ACCESS_TOKEN_SECONDS, "tokenType", "Bearer");
        });
        r.add("POST", "api/v1/session/forgotpassword", NONE, q -> {
            User u = s.userByEmail(q.str("emailAddress"));
            if (u != null) u.resetCode = s.sendCode(u, 60); // unknown addresses get the same answer
            return null;
        });
        r.add("POST", "api/v1/session/forgotpassword/confirm", NONE, q -> {
            User u = s.userByEmail(q.str("emailAddress"));
            String password = q.str("password");
            if (u == null || u.resetCode == null) throw new ApiError(400, 1009);
            Code code = u.resetCode;
            if (code.attempts() >= RESET_ATTEMPTS) throw new ApiError(400, 1014);
            if (s.now().isAfter(code.expiresAt())) throw new ApiError(400, 1010);
            if (!code.value().equals(q.str("confirmationCode").trim())) {
                u.resetCode = new Code(code.value(), code.expiresAt(), code.attempts() + 1);
                throw new ApiError(400, 1009);
            }
            if (!Store.validPassword(password)) throw Http.invalid();
            s.setPassword(u, password);
            u.resetCode = null;
            s.revokeTokensOf(u.id);
            return null;
        });
        r.add("POST", "api/v1/session/changepassword", USER, q -> {
            User u = q.caller;
            if (!u.passwordHash.equals(Store.hash(u.salt, q.str("currentPassword")))) throw new ApiError(401, 2001);
            if (!Store.validPassword(q.str("newPassword"))) throw Http.invalid();
            s.setPassword(u, q.str("newPassword"));
            return null;
        });
        r.add("POST", "api/v1/session/signout", USER, q -> {
            Session session = s.accessTokens.remove(q.token);
            s.refreshTokens.remove(session.refreshToken());
            s.revokedRefreshTokens.add(session.refreshToken());
            return null;
        });
        r.add("DELETE", "api/v1/session/account", USER, q -> {
            s.removeUser(q.caller);
            return null;
        });

        // --- users ---
        r.add("GET", "api/v1/users/{userId}", USER, q -> {
            User u = s.user(q.param("userId"));
            require(u == q.caller || q.caller.approved);
            return new Views(s, q.caller).user(u);
        });
        r.add("GET", "api/v2/users", USER, q -> {
            Boolean approved = q.queryBool("isApproved");
            if (approved == null) throw Http.invalid();
            require(approved ? q.caller.approved : q.caller.churchAdmin);
            Views v = new Views(s, q.caller);
            return s.users.values().stream().filter(u -> u.confirmed && u.approved == approved && !q.caller.blockedUserIds.contains(u.id))
                    .sorted(Comparator.comparing((User u) -> String.valueOf(u.lastName).toLowerCase(Locale.ROOT))
                            .thenComparing(u -> String.valueOf(u.firstName).toLowerCase(Locale.ROOT)))
                    .map(v::minimalUser).toList();
        });
        r.add("PATCH", "api/v1/users/{userId}/approve", USER, q -> {
            require(q.caller.churchAdmin);
            User u = s.user(q.param("userId"));
            if (!u.approved) {
                s.approve(u);
                Store.Notification n = s.notify(u, "USER_APPROVED", q.caller, null, null);
                n.homeGroupId = s.homeGroupId;
                n.firstHomePostId = s.firstPostOf(s.homeGroupId).id;
            }
            return null;
        });
        r.add("PATCH", "api/v1/users/{userId}/deny", USER, q -> {
            require(q.caller.churchAdmin);
            User u = s.user(q.param("userId"));
            if (u.approved) throw Http.invalid();
            s.removeUser(u);
            return null;
        });
        r.add("DELETE", "api/v1/users/{userId}", USER, q -> {
            User u = s.user(q.param("userId"));
            // A church admin deletes the member; any other caller blocks the member for themselves.
            if (q.caller.churchAdmin) s.removeUser(u);
            else q.caller.blockedUserIds.add(u.id);
            return null;
        });
        r.add("PATCH", "api/v1/users/{userId}", USER, q -> {
            User u = s.user(q.param("userId"));
            require(u == q.caller || q.caller.churchAdmin);
            updateProfile(q, u);
            return new Views(s, u).signedInUser(u);
        });
        r.add("PATCH", "api/v1/users/{userId}/image", USER, q -> {
            User u = s.user(q.param("userId"));
            require(u == q.caller || q.caller.churchAdmin);
            u.image = imagePair(s, q);
            return Views.image(u.image);
        });
        r.add("PATCH", "api/v1/users/{userId}/mfasettings", USER, q -> {
            User u = s.user(q.param("userId"));
            require(u == q.caller);
            if (q.bool("isEnabled")) {
                String phone = q.optStr("phoneNumber");
                if (phone == null || !phone.replaceAll("[\\s-]", "").matches("\\+?\\d{6,15}")) throw Http.invalid();
                if (u.mfaEnabled && phone.equals(u.mfaPhone)) throw new ApiError(400, 1029);
                u.pendingMfaPhone = phone;
                u.mfaCode = s.sendCode(u, 10);
            } else {
                u.mfaEnabled = false;
                u.mfaPhone = u.pendingMfaPhone = null;
                u.mfaCode = null;
            }
            return new Views(s, u).signedInUser(u);
        });
        r.add("POST", "api/v1/users/mfasettings/confirm", USER, q -> {
            User u = q.caller;
            if (u.pendingMfaPhone == null) throw new ApiError(400, 1009);
            checkCode(s, u.mfaCode, q.str("confirmationCode").trim());
            u.mfaEnabled = true;
            u.mfaPhone = u.pendingMfaPhone;
            u.pendingMfaPhone = null;
            u.mfaCode = null;
            return new Views(s, u).signedInUser(u);
        });
        r.add("POST", "api/v1/users/mfasettings/resendconfirmationcode", USER, q -> {
            if (q.caller.pendingMfaPhone == null) throw Http.invalid();
            q.caller.mfaCode = s.sendCode(q.caller, 10);
            return null;
        });
        r.add("GET", "api/v1/admin/users/{userId}/hasbalance", USER, q -> {
            require(q.caller.churchAdmin);
            return obj("hasBalance", s.user(q.param("userId")).balance > 0);
        });

        // --- app info, statistics, push tokens ---
        r.add("GET", "api/v1/appinfo/android", NONE, q -> obj(
                "currentAppVersion", Http.compareVersions(s.minimumAppVersion, s.latestAppVersion) > 0 ? s.minimumAppVersion : s.latestAppVersion,
                "minimumAppVersion", s.minimumAppVersion, "minimumOSVersion", MINIMUM_OS_VERSION,
                "playStoreUrl", "https://play.google.com/store/apps/details?id=app.quanonex.hgmonster"));
        r.add("POST", "api/v1/statistics/device", USER, q -> {
            q.str("deviceId");
            q.caller.deviceStatistics = new LinkedHashMap<>(q.obj());
            q.caller.deviceStatistics.put("receivedAt", Store.iso(s.now()));
            return null;
        });
        r.add("POST", "api/v1/devicetokens", USER, q -> {
            String token = q.str("token"), deviceId = q.str("deviceId");
            // A device belongs to whoever signed in on it last.
            for (User other : s.users.values()) other.deviceTokens.remove(deviceId);
            q.caller.deviceTokens.put(deviceId, token);
            return null;
        });
    }

    private static Map<String, Object> signedIn(Store s, User u) {
        Map<String, Object> answer = s.issueTokens(u);
        answer.put("user", new Views(s, u).signedInUser(u));
        return answer;
    }

    private static void checkCode(Store s, Code expected, String given) {
        if (expected == null || given == null || !expected.value().equals(given.trim())) throw new ApiError(400, 1009);
        if (s.now().isAfter(expected.expiresAt())) throw new ApiError(400, 1010);
    }

    static Store.Img imagePair(Store s, Req q) {
        List<Multipart.Part> full = q.files("fullSizeImage"), thumb = q.files("thumbnailImage");
        if (full.size() != 1 || thumb.size() != 1) throw Http.invalid();
        return s.storeImagePair(full.get(0), thumb.get(0));
    }

    /** PATCH users/{id} sends the whole profile with explicit nulls: a full replace. */
    @SuppressWarnings("unchecked")
    private static void updateProfile(Req q, User u) {
        String firstName = q.str("firstName").trim(), lastName = q.str("lastName").trim();
        Object address = q.obj().get("address");
        if (address != null && !(address instanceof Map)) throw Http.invalid();
        String birthday = q.optStr("birthday");
        if (birthday != null) {
            try {
                birthday = LocalDate.parse(birthday.length() > 10 ? birthday.substring(0, 10) : birthday).toString();
            } catch (DateTimeParseException e) {
                throw Http.invalid();
            }
        }
        List<String> functions = q.obj().get("functions") == null ? List.of() : q.strings("functions");
        Object hidden = q.obj().get("isEmailAddressHidden");
        if (hidden != null && !(hidden instanceof Boolean)) throw Http.invalid();
        u.firstName = firstName;
        u.lastName = lastName;
        u.phoneNumber = q.optStr("phoneNumber");
        u.mobilePhoneNumber = q.optStr("mobilePhoneNumber");
        u.address = address == null ? null : Http.obj("street", ((Map<String, Object>) address).get("street"),
                "zipCode", ((Map<String, Object>) address).get("zipCode"), "city", ((Map<String, Object>) address).get("city"));
        u.birthday = birthday;
        u.functions = List.copyOf(functions);
        u.about = q.optStr("about");
        u.emailHidden = Boolean.TRUE.equals(hidden);
    }

    static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s.]{2,}");
    }

    private static String maskPhone(String phone) {
        return phone.length() <= 2 ? phone : "*".repeat(phone.length() - 2) + phone.substring(phone.length() - 2);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
