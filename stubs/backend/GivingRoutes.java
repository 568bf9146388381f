// Stand-in for the app's REST server, which can't be had here: keeps its data in memory and answers the routes the app calls.
// This file: giving (balance, iDEAL-style payments with this server's own payment page, charities,
// fundraisers, direct debits, history and tax overview).
package stubs.backend;

import stubs.backend.Http.Html;
import stubs.backend.Http.Redirect;
import stubs.backend.Http.Router;
import stubs.backend.Store.Charity;
import stubs.backend.Store.Fundraiser;
import stubs.backend.Store.Gift;
import stubs.backend.Store.Transaction;
import stubs.backend.Store.User;

import java.math.BigInteger;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.Http.Auth.NONE;
import static stubs.backend.Http.Auth.USER;
import static stubs.backend.Http.obj;
import static stubs.backend.Http.require;

final class GivingRoutes {
    static final double MAX_AMOUNT = 7500;
    static final int HISTORY_PAGE_SIZE = 20;

    private GivingRoutes() {}

    static void register(Router r, Store s) {
        r.add("GET", "api/v1/giving/balance", USER, q -> obj("amount", round(q.caller.balance)));
        r.add("POST", "api/v1/giving/balance", USER, q -> startPayment(s, q.caller, q.str("bic"), q.num("amount"), null));
        r.add("GET", "api/v1/giving/transactions/{transactionId}", USER, q -> {
            Transaction t = s.transactions.get(q.param("transactionId"));
            if (t == null) throw Http.invalid();
            require(t.userId.equals(q.caller.id));
            return obj("id", t.id, "paymentStatus", t.status, "amount", t.amount);
        });
        r.add("GET", "api/v1/giving/banks", USER, q -> s.banks);
        r.add("GET", "api/v1/giving/transactioncosts", USER, q -> obj("transactionCosts", Store.TRANSACTION_COSTS));

        // --- charities ---
        r.add("GET", "api/v3/giving/charities", USER, q -> obj(
                "charities", s.charities.values().stream().filter(c -> c.active)
                        .map(c -> obj("id", c.id, "name", c.name, "description", c.description)).toList(),
                "qrCode", obj("url", s.churchQrUrl, "imageKey", s.churchQrCode.key(), "thumbnailKey", s.churchQrCode.thumbnailKey())));
        r.add("POST", "api/v2/giving/charities", USER, q -> {
            require(q.caller.churchAdmin);
            Charity c = new Charity(s.newId(), q.str("name").trim(), text(q, "description"));
            s.charities.put(c.id, c);
            return obj("id", c.id, "name", c.name, "description", c.description);
        });
        r.add("PATCH", "api/v2/giving/charities/{charityId}", USER, q -> {
            require(q.caller.churchAdmin);
            Charity c = charity(s, q.param("charityId"));
            String description = text(q, "description");
            c.active = q.bool("isActive");
            c.description = description;
            return obj("id", c.id, "name", c.name, "description", c.description);
        });
        r.add("POST", "api/v2/giving/charities/donate", USER, q -> {
            User me = q.caller;
            if (!(q.json() instanceof List<?> items) || items.isEmpty()) throw Http.invalid();
            List<Gift> gifts = new ArrayList<>();
            double total = 0;
            for (Object item : items) {
                if (!(item instanceof Map<?, ?> m) || !(m.get("charityId") instanceof String id)) throw Http.invalid();
                Charity c = charity(s, id);
                double amount = round(Http.number(m.get("amount")));
                if (!c.active) throw Http.notFound(4009);
                if (amount <= 0 || amount > MAX_AMOUNT) throw Http.invalid();
                gifts.add(new Gift(c.name, amount));
                total += amount;
            }
            if (round(total) > round(me.balance)) throw Http.invalid();
            me.balance = round(me.balance - total);
            s.donations.add(new Store.Donation(s.newId(), me.id, s.now(), List.copyOf(gifts)));
            return obj("newBalanceAmount", me.balance);
        });

        // --- fundraisers ---
        r.add("GET", "api/v3/giving/fundraisers", USER, q -> {
            Views v = new Views(s, q.caller);
            return obj("fundraisers", s.fundraisers.values().stream().filter(f -> !f.expired).map(v::fundraiser).toList());
        });
        r.add("GET", "api/v2/giving/fundraisers/{fundraiserId}", USER, q -> new Views(s, q.caller).fundraiser(fundraiser(s, q.param("fundraiserId"))));
        r.add("POST", "api/v1/giving/fundraisers", USER, q -> {
            require(q.caller.churchAdmin);
            Fundraiser f = new Fundraiser(s.newId());
            applyFundraiser(s, q, f);
            f.qrUrl = s.givingUrl() + "?fundraiserId=" + f.id;
            f.qrCode = s.qrImage(f.qrUrl);
            s.fundraisers.put(f.id, f);
            return new Views(s, q.caller).fundraiser(f);
        });
        r.add("PATCH", "api/v1/giving/fundraisers/{fundraiserId}", USER, q -> {
            require(q.caller.churchAdmin);
            Fundraiser f = fundraiser(s, q.param("fundraiserId"));
            applyFundraiser(s, q, f);
            return new Views(s, q.caller).fundraiser(f);
        });
        r.add("PATCH", "api/v1/admin/giving/fundraisers/{fundraiserId}/stop", USER, q -> {
            require(q.caller.churchAdmin);
            fundraiser(s, q.param("fundraiserId")).expired = true;
            return null;
        });
        r.add("POST", "api/v1/giving/fundraisers/{fundraiserId}/donate", USER, q -> {
            Fundraiser f = fundraiser(s, q.param("fundraiserId"));
            if (f.expired) throw Http.invalid();
            switch (q.str("paymentMethod")) {
                case "IDEAL" -> {
                    return startPayment(s, q.caller, q.str("bic"), q.num("amount"), f.id);
                }
                case "DIRECT_DEBIT" -> {
                    double amount = round(q.num("amount"));
                    String iban = q.str("iban").replace(" ", "").toUpperCase(Locale.ROOT);
                    if (amount <= 0 || amount > MAX_AMOUNT || !validIban(iban)) throw Http.invalid();
                    s.mandates.add(new Store.Mandate(s.newId(), q.caller.id, f.id, amount, s.now()));
                    return null;
                }
                default -> throw Http.invalid();
            }
        });

        // --- history ---
        r.add("GET", "api/v1/giving/history", USER, q -> {
            int offset;
            try {
                offset = q.query("from") == null ? 0 : Integer.parseInt(q.query("from"));
            } catch (NumberFormatException e) {
                throw Http.invalid();
            }
            List<Map<String, Object>> rows = history(s, q.caller);
            int end = Math.min(rows.size(), offset + HISTORY_PAGE_SIZE);
            return obj("historyRows", rows.subList(Math.min(offset, end), end), "nextFrom", end < rows.size() ? String.valueOf(end) : null);
        });
        r.add("GET", "api/v1/giving/history/taxes", USER, q -> {
            int year = q.queryInt("year", -1);
            User me = q.caller;
            double total = 0;
            boolean any = false;
            for (Store.Donation d : s.donations) {
                if (!d.userId().equals(me.id) || yearOf(d.createdAt()) != year) continue;
                any = true;
                total += d.gifts().stream().mapToDouble(Gift::amount).sum();
            }
            for (Transaction t : s.transactions.values()) {
                if (t.userId.equals(me.id) && t.fundraiserId != null && t.status.equals("PAID") && yearOf(t.settledAt) == year) {
                    any = true;
                    total += t.amount;
                }
            }
            boolean hasMandates = false;
            for (Store.Mandate m : s.mandates) {
                if (!m.userId().equals(me.id)) continue;
                hasMandates = true;
                // A monthly collection for every month of that year from the mandate's start up to now.
                YearMonth first = YearMonth.from(m.createdAt().atOffset(ZoneOffset.UTC)), now = YearMonth.from(s.now().atOffset(ZoneOffset.UTC));
                for (YearMonth month = YearMonth.of(year, 1); month.getYear() == year && !month.isAfter(now); month = month.plusMonths(1)) {
                    if (!month.isBefore(first)) {
                        any = true;
                        total += m.amount();
                    }
                }
            }
            if (!any) throw Http.invalid(); // the app reads 1002 as "nothing to report for that year"
            return obj("amount", round(total), "hasDirectDebitTransactions", hasMandates);
        });

        // --- the payment page the app opens in a browser (stands in for the bank) ---
        r.add("GET", "pay/{transactionId}", NONE, q -> {
            Transaction t = s.transactions.get(q.param("transactionId"));
            if (t == null) return new Html(404, "<!doctype html><title>Unknown payment</title><p>Unknown payment.</p>");
            String what = t.fundraiserId == null ? "Top up balance" : "Gift to " + AccountRoutes.escape(s.fundraisers.get(t.fundraiserId).name);
            String actions = !t.status.equals("IN_PROGRESS") ? "<p>Status: " + t.status + "</p>"
                    : "<form method=post><button name=action value=pay>Pay</button> <button name=action value=cancel>Cancel</button></form>";
            return new Html(200, "<!doctype html><title>Payment</title><h1>" + what + "</h1><p>Amount: EUR "
                    + String.format(Locale.ROOT, "%.2f", t.amount) + " (bank " + AccountRoutes.escape(t.bic) + ")</p>" + actions);
        });
        r.add("POST", "pay/{transactionId}", NONE, q -> {
            Transaction t = s.transactions.get(q.param("transactionId"));
            if (t == null) throw Http.invalid();
            String action = Http.parseForm(new String(q.body, java.nio.charset.StandardCharsets.UTF_8)).get("action");
            if (!"pay".equals(action) && !"cancel".equals(action)) throw Http.invalid();
            settle(s, t, action.equals("pay") ? "PAID" : "CANCELED");
            return new Redirect("/paid?id=" + t.id + (t.fundraiserId == null ? "" : "&fundraiserId=" + t.fundraiserId));
        });
        // The bank's return address; the app's MoneyTransfer page reads id and fundraiserId from it.
        r.add("GET", "paid", NONE, q -> {
            Transaction t = q.query("id") == null ? null : s.transactions.get(q.query("id"));
            return new Html(t == null ? 404 : 200, "<!doctype html><title>Payment</title><p>Payment "
                    + (t == null ? "unknown" : t.status.toLowerCase(Locale.ROOT)) + ". You can return to the app.</p>");
        });
    }

    private static Object startPayment(Store s, User me, String bic, double amount, String fundraiserId) {
        if (s.banks.stream().noneMatch(b -> b.get("bic").equals(bic))) throw Http.invalid();
        double value = round(amount);
        if (value <= 0 || value > MAX_AMOUNT) throw Http.invalid();
        Transaction t = new Transaction(s.newId(), me.id, value, bic, fundraiserId);
        s.transactions.put(t.id, t);
        return obj("paymentUrl", s.baseUrl + "/pay/" + t.id);
    }

    /** Ends a payment once; a paid top-up raises the balance. */
    static void settle(Store s, Transaction t, String status) {
        if (!t.status.equals("IN_PROGRESS")) return;
        t.status = status;
        t.settledAt = s.now();
        User u = s.users.get(t.userId);
        if (status.equals("PAID") && t.fundraiserId == null && u != null) u.balance = round(u.balance + t.amount);
    }

    private static void applyFundraiser(Store s, Http.Req q, Fundraiser f) {
        String name = q.requiredField("name").trim(), description = q.field("description");
        Store.Media media = s.readMedia(q, f.media);
        f.name = name;
        f.description = description == null ? "" : description;
        f.media = media;
    }

    /** A string field that may be empty (charity descriptions). */
    private static String text(Http.Req q, String key) {
        if (!(q.obj().get(key) instanceof String value)) throw Http.invalid();
        return value;
    }

    private static Charity charity(Store s, String id) {
        Charity c = s.charities.get(id);
        if (c == null) throw Http.notFound(4009);
        return c;
    }

    private static Fundraiser fundraiser(Store s, String id) {
        Fundraiser f = s.fundraisers.get(id);
        if (f == null) throw Http.notFound(4010);
        return f;
    }

    /** Rows of the giving history, newest first: paid iDEAL payments, gifts from the balance, direct debits. */
    private static List<Map<String, Object>> history(Store s, User me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Transaction t : s.transactions.values()) {
            if (!t.userId.equals(me.id) || !t.status.equals("PAID")) continue;
            Fundraiser f = t.fundraiserId == null ? null : s.fundraisers.get(t.fundraiserId);
            rows.add(row(t.id, t.settledAt, "IDEAL", List.of(line(t.id, t.amount, f == null ? null : f.name,
                    t.fundraiserId == null ? "BALANCE_DEPOSIT" : "CONTRIBUTION", false)), Store.TRANSACTION_COSTS, null));
        }
        for (Store.Donation d : s.donations) {
            if (!d.userId().equals(me.id)) continue;
            List<Map<String, Object>> lines = new ArrayList<>();
            for (int i = 0; i < d.gifts().size(); i++) lines.add(line(d.id() + "-" + i, d.gifts().get(i).amount(), d.gifts().get(i).charityName(), "CONTRIBUTION", false));
            rows.add(row(d.id(), d.createdAt(), "BALANCE", lines, null, null));
        }
        for (Store.Mandate m : s.mandates) {
            if (!m.userId().equals(me.id)) continue;
            Fundraiser f = s.fundraisers.get(m.fundraiserId());
            rows.add(row(m.id(), m.createdAt(), "DIRECT_DEBIT", List.of(line(m.id(), m.amount(), f == null ? null : f.name, "CONTRIBUTION", true)),
                    null, obj("hasEndDate", false, "numberOfTerms", null, "canceledAt", null, "totalAmount", null)));
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get("createdAt")).reversed());
        return rows;
    }

    private static Map<String, Object> row(String key, Instant at, String method, List<Map<String, Object>> lines, Double costs, Map<String, Object> directDebit) {
        return obj("key", key, "createdAt", Store.iso(at), "paymentMethod", method, "transactions", lines,
                "transactionCosts", costs, "directDebitInformation", directDebit);
    }

    private static Map<String, Object> line(String id, double amount, String charityName, String type, boolean monthly) {
        return obj("id", id, "amount", amount, "charityName", charityName, "type", type, "isAdminCorrection", false, "isMonthlyPayment", monthly);
    }

    private static int yearOf(Instant t) {
        return t.atOffset(ZoneOffset.UTC).getYear();
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** ISO 13616 check: country, check digits, mod-97 of the rearranged number equals 1. */
    static boolean validIban(String iban) {
        if (!iban.matches("[A-Z]{2}\\d{2}[A-Z0-9]{11,30}")) return false;
        StringBuilder digits = new StringBuilder();
        for (char c : (iban.substring(4) + iban.substring(0, 4)).toCharArray()) digits.append(Character.getNumericValue(c));
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }
}
