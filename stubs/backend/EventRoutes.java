// Stand-in for the app's REST server, which can't be had here: keeps its data in memory and answers the routes the app calls.
// This file: calendar events (multi-day events are listed once per day) with paging by start time.
package stubs.backend;

import stubs.backend.Http.Req;
import stubs.backend.Http.Router;
import stubs.backend.Store.Event;
import stubs.backend.Store.Group;
import stubs.backend.Store.User;

import java.time.Instant;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.backend.Http.Auth.USER;
import static stubs.backend.Http.obj;
import static stubs.backend.Http.require;

final class EventRoutes {
    static final int PAGE_SIZE = 20;

    private EventRoutes() {}

    private record Day(Event event, int day, int total, OffsetDateTime start, OffsetDateTime end) {}

    static void register(Router r, Store s) {
        r.add("GET", "api/v2/events", USER, q -> {
            User me = q.caller;
            Instant from = Store.parseDateTime(q.query("from")).toInstant();
            String groupId = q.query("groupId");
            if (groupId != null) require(s.canSee(s.group(groupId), me));
            List<Day> days = new ArrayList<>();
            for (Event e : s.events.values()) {
                boolean wanted = groupId != null ? e.groupId.equals(groupId) : s.isMember(s.groups.get(e.groupId), me);
                if (!wanted) continue;
                for (Day d : days(e)) if (!d.start().toInstant().isBefore(from)) days.add(d);
            }
            days.sort(Comparator.comparing((Day d) -> d.start().toInstant()).thenComparing(d -> d.event().title));
            // A page never splits days that start at the same moment, since the next page starts at that moment.
            int end = Math.min(PAGE_SIZE, days.size());
            while (end < days.size() && days.get(end).start().toInstant().equals(days.get(end - 1).start().toInstant())) end++;
            return obj("events", days.subList(0, end).stream().map(d -> view(s, me, d)).toList(),
                    "nextEventStart", end < days.size() ? Store.iso(days.get(end).start()) : null);
        });
        r.add("GET", "api/v2/events/{eventId}", USER, q -> {
            Event e = event(s, q.param("eventId"));
            require(s.canSee(s.group(e.groupId), q.caller));
            return view(s, q.caller, new Day(e, 0, days(e).size() - 1, e.start, e.end));
        });
        r.add("POST", "api/v2/events", USER, q -> {
            Group g = s.group(q.requiredField("groupId"));
            require(s.canEdit(g, q.caller));
            Event e = new Event(s.newId(), g.id, q.caller.id);
            apply(s, q, e);
            s.events.put(e.id, e);
            return view(s, q.caller, new Day(e, 0, days(e).size() - 1, e.start, e.end));
        });
        r.add("PATCH", "api/v2/events/{eventId}", USER, q -> {
            Event e = event(s, q.param("eventId"));
            require(canEdit(s, q.caller, e));
            apply(s, q, e);
            return view(s, q.caller, new Day(e, 0, days(e).size() - 1, e.start, e.end));
        });
        r.add("DELETE", "api/v2/events/{eventId}", USER, q -> {
            Event e = event(s, q.param("eventId"));
            require(canEdit(s, q.caller, e));
            s.events.remove(e.id);
            return null;
        });
    }

    private static Event event(Store s, String id) {
        Event e = s.events.get(id);
        if (e == null) throw Http.notFound(4013);
        return e;
    }

    private static boolean canEdit(Store s, User me, Event e) {
        return me.id.equals(e.creatorId) || s.canEdit(s.group(e.groupId), me);
    }

    private static void apply(Store s, Req q, Event e) {
        String title = q.requiredField("title").trim(), allDay = q.requiredField("isAllDay");
        OffsetDateTime start = Store.parseDateTime(q.requiredField("start")), end = Store.parseDateTime(q.requiredField("end"));
        if (end.isBefore(start) || !(allDay.equals("true") || allDay.equals("false"))) throw Http.invalid();
        Store.Media media = s.readMedia(q, new Store.Media(List.of(), List.of(), e.pdfs, List.of()));
        if (!media.images().isEmpty() || !media.videos().isEmpty()) throw Http.invalid();
        e.title = title;
        e.start = start;
        e.end = end;
        e.allDay = Boolean.parseBoolean(allDay);
        e.description = q.field("description");
        e.location = q.field("location");
        e.pdfs = media.pdfs();
    }

    /** One entry per calendar day the event touches, counted in the offset the event was given in. */
    private static List<Day> days(Event e) {
        OffsetDateTime end = e.end.withOffsetSameInstant(e.start.getOffset());
        int total = (int) ChronoUnit.DAYS.between(e.start.toLocalDate(), end.toLocalDate());
        if (total > 0 && end.toLocalTime().equals(LocalTime.MIDNIGHT)) total--; // ends at midnight: not a day of its own
        List<Day> days = new ArrayList<>();
        for (int i = 0; i <= total; i++) {
            OffsetDateTime dayStart = e.start.toLocalDate().plusDays(i).atStartOfDay().atOffset(e.start.getOffset());
            OffsetDateTime dayEnd = dayStart.plusDays(1).minus(1, ChronoUnit.MILLIS);
            days.add(new Day(e, i, total, i == 0 ? e.start : dayStart, i == total ? end : dayEnd));
        }
        return days;
    }

    private static Map<String, Object> view(Store s, User me, Day d) {
        Event e = d.event();
        return obj("_id", e.id, "id", e.id, "groupId", e.groupId, "title", e.title, "initialStart", Store.iso(e.start),
                "start", Store.iso(d.start()), "end", Store.iso(d.end()), "isAllDay", e.allDay,
                "description", e.description, "location", e.location, "pdfs", Views.pdfs(e.pdfs),
                "canEdit", canEdit(s, me, e), "numberOfDaysFromInitialStart", d.day(),
                "totalNumberOfDaysFromInitialStart", d.total());
    }
}
