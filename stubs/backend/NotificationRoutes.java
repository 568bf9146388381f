// Stand-in for the app's REST server, which can't be had here: keeps its data in memory and answers the routes the app calls.
// This file: the notification centre (paging, unread list, mark as read) and notification settings.
package stubs.backend;

import stubs.backend.Http.Router;
import stubs.backend.Store.Notification;
import stubs.backend.Store.User;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import static stubs.backend.Http.Auth.USER;
import static stubs.backend.Http.obj;

final class NotificationRoutes {
    static final int PAGE_SIZE = 20;
    static final Set<String> TYPES = Set.of("USER_REGISTERED", "USER_APPROVED", "USER_ADDED_TO_GROUP",
            "USER_REQUESTED_ACCESS_TO_GROUP", "USER_ACCESS_GRANTED_TO_GROUP", "USER_ACCESS_DENIED_TO_GROUP",
            "POST_PLACED_IN_GROUP", "COMMENT_ON_POST", "POST_LIKED");
    /** What opening the notification centre marks as read; post-related ones wait until their post is opened. */
    static final Set<String> READ_IN_CENTER = Set.of("USER_APPROVED", "USER_ADDED_TO_GROUP",
            "USER_REQUESTED_ACCESS_TO_GROUP", "USER_ACCESS_GRANTED_TO_GROUP", "USER_ACCESS_DENIED_TO_GROUP");

    private NotificationRoutes() {}

    static void register(Router r, Store s) {
        r.add("GET", "api/v1/notifications", USER, q -> {
            int offset;
            try {
                offset = q.query("from") == null ? 0 : Integer.parseInt(q.query("from"));
            } catch (NumberFormatException e) {
                throw Http.invalid();
            }
            List<Notification> mine = mine(s, q.caller).sorted(Comparator.comparing((Notification n) -> n.createdAt).reversed()).toList();
            Views v = new Views(s, q.caller);
            int end = Math.min(mine.size(), offset + PAGE_SIZE);
            return obj("notifications", mine.subList(Math.min(offset, end), end).stream().map(v::notification).toList(),
                    "nextFrom", end < mine.size() ? String.valueOf(end) : null);
        });
        r.add("GET", "api/v1/notifications/unread", USER, q -> mine(s, q.caller).filter(n -> n.readAt == null)
                .map(n -> obj("id", n.id, "type", n.type, "groupId", n.groupId, "postId", n.postId)).toList());
        r.add("POST", "api/v1/notifications/markasread", USER, q -> {
            User me = q.caller;
            Map<String, Object> body = q.obj();
            boolean fromCenter = Boolean.TRUE.equals(body.get("isFromNotificationCenter"));
            List<String> ids = body.get("notificationIds") == null ? List.of() : q.strings("notificationIds");
            Object typeBodies = body.get("notifications") == null ? List.of() : body.get("notifications");
            if (!(typeBodies instanceof List<?> list)) throw Http.invalid();
            for (Object o : list) {
                if (!(o instanceof Map<?, ?> m) || !TYPES.contains(m.get("type"))) throw Http.invalid();
            }
            mine(s, me).filter(n -> n.readAt == null).forEach(n -> {
                boolean read = (fromCenter && READ_IN_CENTER.contains(n.type)) || ids.contains(n.id)
                        || list.stream().map(o -> (Map<?, ?>) o).anyMatch(m -> m.get("type").equals(n.type)
                        && (m.get("groupId") == null || Objects.equals(m.get("groupId"), n.groupId))
                        && (m.get("postId") == null || Objects.equals(m.get("postId"), n.postId)));
                if (read) n.readAt = s.now();
            });
            // Viewing a group or a post also clears the group's unread-post count.
            for (Object o : list) {
                Map<?, ?> m = (Map<?, ?>) o;
                if (!m.get("type").equals("POST_PLACED_IN_GROUP")) continue;
                if (m.get("postId") instanceof String postId) me.readPostIds.add(postId);
                else if (m.get("groupId") instanceof String groupId && s.groups.containsKey(groupId)) {
                    Store.Member member = s.groups.get(groupId).members.get(me.id);
                    if (member != null) member.lastReadAt = s.now();
                }
            }
            return obj();
        });
        r.add("GET", "api/v1/notificationsettings", USER, q -> settings(s, q.caller));
        r.add("PATCH", "api/v1/notificationsettings", USER, q -> {
            User me = q.caller;
            List<String> enabled = q.strings("enabledGroupIds");
            boolean registered = q.bool("isRegisteredUsersEnabled");
            Object requests = q.obj().get("isGroupMemberAccessRequestsEnabled"), likes = q.obj().get("isLikesEnabled");
            if ((requests != null && !(requests instanceof Boolean)) || (likes != null && !(likes instanceof Boolean))) throw Http.invalid();
            me.enabledGroupIds.clear();
            enabled.stream().filter(id -> s.groups.containsKey(id) && s.isMember(s.groups.get(id), me)).forEach(me.enabledGroupIds::add);
            me.registeredUsersEnabled = registered;
            me.accessRequestsEnabled = !Boolean.FALSE.equals(requests);
            me.likesEnabled = !Boolean.FALSE.equals(likes);
            return settings(s, me);
        });
    }

    private static java.util.stream.Stream<Notification> mine(Store s, User me) {
        return s.notifications.values().stream().filter(n -> n.recipientId.equals(me.id));
    }

    static Map<String, Object> settings(Store s, User me) {
        return obj("enabledGroupIds", me.enabledGroupIds.stream().filter(id -> s.groups.containsKey(id) && s.isMember(s.groups.get(id), me)).toList(),
                "isRegisteredUsersEnabled", me.registeredUsersEnabled,
                "isGroupMemberAccessRequestsEnabled", me.accessRequestsEnabled, "isLikesEnabled", me.likesEnabled);
    }
}
