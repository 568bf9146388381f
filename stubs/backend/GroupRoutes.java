// Stand-in for the app's REST server, which can't be had here: keeps its data in memory and answers the routes the app calls.
// This file: groups, memberships and access requests.
package stubs.backend;

import stubs.backend.Http.Router;
import stubs.backend.Store.Group;
import stubs.backend.Store.GroupType;
import stubs.backend.Store.Member;
import stubs.backend.Store.User;

import java.time.Instant;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.Http.Auth.USER;
import static stubs.backend.Http.obj;
import static stubs.backend.Http.require;

final class GroupRoutes {
    private GroupRoutes() {}

    static void register(Router r, Store s) {
        r.add("GET", "api/v2/groups", USER, q -> {
            User me = q.caller, target = q.query("userId") == null ? me : s.user(q.query("userId"));
            require(target == me || me.approved);
            Boolean isMember = q.queryBool("isMember");
            String sortBy = q.query("sortBy") == null ? "NAME" : q.query("sortBy");
            Comparator<Group> order = switch (sortBy) {
                case "NAME" -> Comparator.comparing(g -> g.name.toLowerCase(Locale.ROOT));
                case "JOINING_DATE" -> Comparator.comparing(g -> {
                    Member m = g.members.get(target.id);
                    return m != null && m.approved ? m.joinedAt : g.createdAt;
                });
                case "MOST_RECENT_POST_DATE" -> Comparator.comparing((Group g) -> latestPost(s, g)).reversed();
                default -> throw Http.invalid();
            };
            Views v = new Views(s, me);
            return s.groups.values().stream()
                    .filter(g -> me.approved || s.isMember(g, me))
                    .filter(g -> isMember == null || s.isMember(g, target) == isMember)
                    .filter(g -> !Boolean.FALSE.equals(isMember) || g.type != GroupType.HOME)
                    .sorted(order).map(v::group).toList();
        });
        r.add("GET", "api/v1/groups/accessrequests", USER, q -> {
            Views v = new Views(s, q.caller);
            return s.groups.values().stream().filter(g -> s.canEdit(g, q.caller))
                    .map(g -> obj("id", g.id, "name", g.name, "members", g.members.values().stream()
                            .filter(m -> !m.approved).map(m -> v.minimalUser(s.users.get(m.userId))).toList()))
                    .filter(o -> !((List<?>) o.get("members")).isEmpty()).toList();
        });
        r.add("GET", "api/v1/groups/{groupId}", USER, q -> {
            Group g = s.group(q.param("groupId"));
            require(q.caller.approved || s.isMember(g, q.caller));
            return new Views(s, q.caller).group(g);
        });
        r.add("POST", "api/v1/groups", USER, q -> {
            User me = q.caller;
            require(me.approved);
            String name = q.str("name").trim();
            boolean restricted = q.bool("isRestricted"), start = q.bool("isStart");
            require(me.churchAdmin || (!restricted && !start));
            List<User> members = (q.obj().get("userIds") == null ? List.<String>of() : q.strings("userIds")).stream().map(s::user).toList();
            if (members.stream().anyMatch(u -> !u.approved)) throw Http.invalid();
            Group g = s.createGroup(me, name, q.optStr("description"), start ? GroupType.START : GroupType.INVITATION_ONLY, restricted);
            for (User u : members) addMember(s, g, u, me);
            return new Views(s, me).group(g);
        });
        r.add("PATCH", "api/v1/groups/{groupId}", USER, q -> {
            Group g = s.group(q.param("groupId"));
            require(s.canEdit(g, q.caller));
            String name = q.str("name").trim();
            boolean restricted = q.bool("isRestricted"), start = q.bool("isStart");
            if (g.type != GroupType.HOME) {
                require(q.caller.churchAdmin || (restricted == g.restricted && start == (g.type == GroupType.START)));
                g.type = start ? GroupType.START : GroupType.INVITATION_ONLY;
                g.restricted = restricted;
            }
            g.name = name;
            g.description = q.optStr("description");
            return new Views(s, q.caller).group(g);
        });
        r.add("PATCH", "api/v1/groups/{groupId}/image", USER, q -> {
            Group g = s.group(q.param("groupId"));
            require(s.canEdit(g, q.caller));
            g.image = AccountRoutes.imagePair(s, q);
            return Views.image(g.image);
        });
        r.add("DELETE", "api/v1/groups/{groupId}", USER, q -> {
            Group g = s.group(q.param("groupId"));
            require(s.canEdit(g, q.caller) && g.type != GroupType.HOME);
            s.deleteGroup(g);
            return null;
        });
        r.add("GET", "api/v2/groups/{groupId}/members", USER, q -> {
            Group g = s.group(q.param("groupId"));
            require(s.canSee(g, q.caller));
            return members(s, g, q.caller, Boolean.TRUE.equals(q.queryBool("isApproved")));
        });
        r.add("PATCH", "api/v1/groups/{groupId}/members", USER, q -> {
            Group g = s.group(q.param("groupId"));
            require(s.canEdit(g, q.caller));
            List<User> users = q.strings("userIds").stream().map(s::user).toList();
            if (users.stream().anyMatch(u -> !u.approved)) throw Http.invalid();
            for (User u : users) if (!s.isMember(g, u)) addMember(s, g, u, q.caller);
            return members(s, g, q.caller, false);
        });
        r.add("DELETE", "api/v1/groups/{groupId}/members/{userId}", USER, q -> {
            Group g = s.group(q.param("groupId"));
            String userId = q.param("userId");
            require((s.canEdit(g, q.caller) || userId.equals(q.caller.id)) && g.type != GroupType.HOME);
            if (!g.members.containsKey(userId)) throw Http.notFound(4006);
            s.leave(g, userId);
            return null;
        });
        r.add("PATCH", "api/v1/groups/{groupId}/members/{userId}/admin", USER, q -> {
            Group g = s.group(q.param("groupId"));
            require(s.canEdit(g, q.caller));
            Member m = g.members.get(q.param("userId"));
            if (m == null || !m.approved) throw Http.notFound(4006);
            m.admin = true;
            return null;
        });
        r.add("PATCH", "api/v1/groups/{groupId}/leave", USER, q -> {
            Group g = s.group(q.param("groupId"));
            require(g.type != GroupType.HOME);
            if (!g.members.containsKey(q.caller.id)) throw Http.notFound(4006);
            s.leave(g, q.caller.id);
            return null;
        });
        r.add("POST", "api/v1/groups/{groupId}/requestaccess", USER, q -> {
            Group g = s.group(q.param("groupId"));
            User me = q.caller;
            require(me.approved);
            if (!g.members.containsKey(me.id)) {
                boolean open = g.type == GroupType.START;
                s.join(g, me, open);
                if (!open) {
                    for (Member m : g.members.values()) {
                        User admin = s.users.get(m.userId);
                        if (m.admin && m.approved && admin.accessRequestsEnabled) s.notify(admin, "USER_REQUESTED_ACCESS_TO_GROUP", me, g.id, null);
                    }
                }
            }
            return new Views(s, me).group(g);
        });
        r.add("POST", "api/v1/groups/{groupId}/withdrawaccessrequest", USER, q -> {
            Group g = s.group(q.param("groupId"));
            Member m = g.members.get(q.caller.id);
            if (m == null || m.approved) throw Http.notFound(4006);
            s.leave(g, q.caller.id);
            retractAccessRequest(s, g, q.caller.id);
            return new Views(s, q.caller).group(g);
        });
        r.add("PATCH", "api/v1/groups/{groupId}/grantaccess", USER, q -> answerRequests(s, q, true));
        r.add("PATCH", "api/v1/groups/{groupId}/denyaccess", USER, q -> answerRequests(s, q, false));
    }

    private static Instant latestPost(Store s, Group g) {
        return s.posts.values().stream().filter(p -> p.groupId.equals(g.id)).map(p -> p.createdAt)
                .max(Comparator.naturalOrder()).orElse(g.createdAt);
    }

    /** Approved members; editors also see pending access requests (isApproved=false entries). */
    private static List<Map<String, Object>> members(Store s, Group g, User me, boolean approvedOnly) {
        Views v = new Views(s, me);
        boolean showPending = !approvedOnly && s.canEdit(g, me);
        return g.members.values().stream().filter(m -> m.approved || showPending)
                .map(m -> v.groupMember(s.users.get(m.userId), m)).toList();
    }

    private static void addMember(Store s, Group g, User u, User by) {
        boolean wasPending = g.members.containsKey(u.id);
        s.join(g, u, true);
        if (wasPending) retractAccessRequest(s, g, u.id);
        if (u != by) s.notify(u, "USER_ADDED_TO_GROUP", by, g.id, null);
    }

    private static Object answerRequests(Store s, Http.Req q, boolean grant) {
        Group g = s.group(q.param("groupId"));
        require(s.canEdit(g, q.caller));
        List<String> userIds = q.strings("userIds");
        for (String id : userIds) {
            Member m = g.members.get(id);
            if (m == null || m.approved) throw Http.notFound(4006);
        }
        for (String id : userIds) {
            User u = s.users.get(id);
            if (grant) s.join(g, u, true);
            else s.leave(g, id);
            retractAccessRequest(s, g, id);
            s.notify(u, grant ? "USER_ACCESS_GRANTED_TO_GROUP" : "USER_ACCESS_DENIED_TO_GROUP", q.caller, g.id, null);
        }
        return new Views(s, q.caller).group(g);
    }

    /** Takes a user out of the admins' "requested access" notifications once the request is settled. */
    private static void retractAccessRequest(Store s, Group g, String userId) {
        s.notifications.values().removeIf(n -> {
            if (!n.type.equals("USER_REQUESTED_ACCESS_TO_GROUP") || !g.id.equals(n.groupId)) return false;
            n.senderIds.remove(userId);
            return n.senderIds.isEmpty();
        });
    }
}
