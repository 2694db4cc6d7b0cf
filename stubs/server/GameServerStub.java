/*
 * Stand-in for the game's server. It is not a rebuild of that server: it is a plain, in-memory
 * stand-in that lets the app's code run. Every answer is
 * computed from what the app sent and the state held here; pictures are solid-colour PNGs made here.
 * Billing stays unpaid: only a test's own call credits coins (issueCard for a card, receiveSms for an SMS).
 *
 * Paths: POST <baseUrl()> = http://127.0.0.1:<port>/api (form fields client, f, accessKey, uid,
 * sessionKey, ...), GET /img/<name>.png.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class GameServerStub {
    static final long NEW_BALANCE = 1000, TIP_PRICE = 50;
    static final int QUESTIONS = 5, PAGE_SIZE = 10, SHOP_PAGE_SIZE = 6, TOP_SIZE = 20;
    static final long[][] CARD_TARIFFS = {{10000, 1000}, {20000, 2000}, {50000, 5000}, {100000, 10000}};
    static final String SMS_SYNTAX = "BCX";
    static final String[] SMS_NUMBERS = {"9750", "9760", "9770"};
    static final long[][] SMS_TARIFFS = {{5000, 500}, {10000, 1000}, {15000, 1500}};

    @SuppressWarnings("serial")
    static final class Fail extends RuntimeException {
        final int code; final JSONObject data;
        Fail(int code, String msg, JSONObject data) { super(msg); this.code = code; this.data = data; }
    }

    static Fail fail(String msg) { return new Fail(1, msg, null); }

    static final class Player {
        final int uid; final String name;
        String pass, avatar, session;
        long bal;
        int level = 1, totalWin;
        final Set<Integer> themes = new HashSet<>(), avatars = new HashSet<>();

        Player(int uid, String name, String pass, long bal, String avatar) {
            this.uid = uid; this.name = name; this.pass = pass; this.bal = bal; this.avatar = avatar;
        }
    }

    record Question(int id, String answer, String note) {}
    record Theme(int id, String name, int level, int price, List<Question> questions) {}
    record Avatar(int id, String name, int price) {}
    record Notice(int id, String title, String content, String date) {}
    record Answer(String text, boolean right, int time) {}
    record Item(int id, long amt) {}

    static final class Match {
        int id, status = 1, winner; // status 1 waiting, 2 playing, 3 refused, 5 finished; winner 1, 2, -1
        List<Question> questions;
        long amt;
        String des;
        Player p1, p2, invited;
        final List<Map<Integer, Answer>> answers = List.of(new HashMap<>(), new HashMap<>());
    }

    private final String root;
    private final Map<Integer, Player> players = new LinkedHashMap<>();
    private final List<Theme> themes = new ArrayList<>();
    private final List<Avatar> avatars = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Match> matches = new ArrayList<>();
    private final Map<String, List<Item>> devices = new HashMap<>();
    private final Map<String, Long> cards = new HashMap<>();
    private final Set<String> usedPins = new HashSet<>();
    private final Set<Integer> takenItems = new HashSet<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Random random = new Random();
    private int nextUid = 1, nextMatch = 1, nextItem = 1, nextDevice = 1001;

    private GameServerStub(HttpServer http) {
        this.root = "http://127.0.0.1:" + http.getAddress().getPort();
        seed();
        http.createContext("/api", ex -> send(ex, 200, "application/json; charset=utf-8",
                answer(form(ex)).toString().getBytes(StandardCharsets.UTF_8)));
        http.createContext("/img/", this::picture);
    }

    /** Starts the stand-in on 127.0.0.1 (port 0: any free port). */
    public static GameServerStub start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        GameServerStub stub = new GameServerStub(http);
        http.start();
        return stub;
    }

    /** The URL the app posts every request to (the value for the tdmask.normalAdd setting). */
    public String baseUrl() { return root + "/api"; }

    /** Creates an account (level 1, no session) and returns its uid. */
    public synchronized int createPlayer(String name, String password, long balance) {
        if (byName(name) != null) throw new IllegalArgumentException("name taken: " + name);
        return addPlayer(name, password, balance).uid;
    }

    /** The player's balance, or -1 when there is no such player. */
    public synchronized long balanceOf(String name) { return byName(name) == null ? -1 : byName(name).bal; }
    public synchronized boolean knowsDevice(String id) { return devices.containsKey(id); }

    /** Issues a scratch card (type 1-3): f 6 credits its amount once; every card not issued here is refused. */
    public synchronized void issueCard(int type, String serial, String pin, long amount) {
        cards.put(type + ":" + serial + ":" + pin, amount);
    }

    /** What the SMS gateway does with one SMS: "<syntax> user-<name> <ref>" or "<syntax> device-<id> <ref>". */
    public synchronized String receiveSms(String number, String text) {
        try {
            long amt = -1;
            for (int i = 0; i < SMS_NUMBERS.length; i++) if (SMS_NUMBERS[i].equals(number.trim())) amt = SMS_TARIFFS[i][1];
            if (amt < 0) throw fail("Sai đầu số");
            String[] w = text.trim().split("\\s+");
            if (w.length < 2 || !w[0].equalsIgnoreCase(SMS_SYNTAX)) throw fail("Sai cú pháp");
            Player pl = w[1].startsWith("user-") ? byName(w[1].substring(5)) : null;
            List<Item> items = w[1].startsWith("device-") ? devices.get(w[1].substring(7)) : null;
            if (pl == null && items == null) throw fail("Không tìm thấy người chơi hoặc thiết bị");
            if (pl != null) pl.bal += amt;
            else items.add(new Item(nextItem++, amt));
            return reply(0, "Thành công", o("amt", amt)).toString();
        } catch (Fail e) {
            return reply(e.code, e.getMessage(), null).toString();
        }
    }

    // ---- requests

    synchronized JSONObject answer(Map<String, String> p) {
        int f = (int) opt(p, "f", -1);
        try {
            Player me = null;
            if (f != 0 && f != 1 && f != 31 && p.get("sessionKey") != null) {
                me = players.get((int) opt(p, "uid", -1));
                if (me == null || !p.get("sessionKey").equals(me.session)) return reply(2, "Phiên đăng nhập không hợp lệ", null);
            }
            JSONObject data = switch (f) {
                case 31 -> {
                    String id = "dev" + nextDevice++;
                    devices.put(id, new ArrayList<>());
                    yield o("deviceID", id);
                }
                case 0 -> register(p);
                case 1 -> login(p);
                case 2 -> profile(need(me));
                case 3 -> changePass(p, need(me));
                case 5 -> tariffs();
                case 6 -> card(p, me);
                case 10 -> themes(need(me));
                case 11 -> joinTheme(p, need(me));
                case 12 -> createMatch(p, need(me));
                case 13 -> accept(p, need(me));
                case 14 -> listMatches(p, need(me));
                case 15 -> answerQuestion(p, need(me));
                case 16 -> detail(p, need(me));
                case 17 -> refuse(p, need(me));
                case 19, 20, 21 -> listPlayers(f, p, need(me));
                case 22 -> o("list", new JSONArray(notices.stream().map(this::notice).collect(Collectors.toList())));
                case 23 -> notice(notices.stream().filter(n -> n.id() == num(p, "id")).findFirst()
                        .orElseThrow(() -> fail("Không tìm thấy thông báo")));
                case 24 -> top(p);
                case 25 -> shop(p);
                case 27 -> buyAvatar(p, need(me));
                case 29 -> tip(p, need(me));
                case 32 -> deviceItems(p);
                case 33 -> takeItem(p);
                default -> throw fail("Chức năng không được hỗ trợ: " + f);
            };
            return reply(0, "Thành công", data);
        } catch (Fail e) {
            return reply(e.code, e.getMessage(), e.data);
        } catch (RuntimeException e) {
            return reply(1, "Lỗi máy chủ: " + e, null);
        }
    }

    private JSONObject register(Map<String, String> p) {
        String u = text(p, "u").trim(), pass = text(p, "p");
        if (u.contains(" ")) throw fail("Tên đăng nhập không được có dấu cách");
        if (byName(u) != null) throw fail("Tên đăng nhập đã có người dùng");
        return session(addPlayer(u, pass, NEW_BALANCE));
    }

    private JSONObject login(Map<String, String> p) {
        Player pl = byName(p.getOrDefault("u", "").trim());
        if (pl == null || !pl.pass.equals(p.get("p"))) throw fail("Sai tên đăng nhập hoặc mật khẩu");
        return session(pl);
    }

    private JSONObject session(Player pl) {
        pl.session = UUID.randomUUID().toString().replace("-", "");
        return o("uid", pl.uid, "sessionKey", pl.session, "u", pl.name, "level", pl.level, "xuBal", pl.bal, "avatar", pl.avatar);
    }

    private JSONObject profile(Player me) {
        return o("level", me.level, "xuBal", me.bal, "avatar", me.avatar, "totalWin", String.valueOf(me.totalWin));
    }

    private JSONObject changePass(Map<String, String> p, Player me) {
        if (!me.pass.equals(p.get("p"))) throw fail("Mật khẩu cũ không đúng");
        me.pass = text(p, "newp");
        return new JSONObject();
    }

    private JSONObject tariffs() {
        JSONArray card = new JSONArray(), sms = new JSONArray();
        for (long[] t : CARD_TARIFFS) card.put(o("price", t[0], "amt", t[1]));
        for (int i = 0; i < SMS_NUMBERS.length; i++)
            sms.put(o("price", SMS_TARIFFS[i][0], "amt", SMS_TARIFFS[i][1], "number", SMS_NUMBERS[i]));
        return o("card", o("enable", 1, "tariffs", card), "sms", o("enable", 1, "syntax", SMS_SYNTAX, "tariffs", sms));
    }

    /** A card: type 1-3, serial of 6-15 digits, unused pin of 8-15 digits, issued through issueCard; worth
     *  the amount it was issued with. u: credit that player; p+d: an item for the device (f 32). */
    private JSONObject card(Map<String, String> p, Player me) {
        JSONObject d;
        try { d = new JSONObject(text(p, "data")); } catch (JSONException e) { throw fail("Dữ liệu thẻ không hợp lệ"); }
        int type = d.optInt("type", 0);
        String seri = d.optString("seri", "").trim(), pin = d.optString("pin", "").trim();
        if (type < 1 || type > 3) throw fail("Bạn chưa chọn nhà mạng");
        if (!seri.matches("\\d{6,15}")) throw fail("Số seri không hợp lệ");
        if (!pin.matches("\\d{8,15}")) throw fail("Mã thẻ không hợp lệ");
        if (usedPins.contains(type + ":" + pin)) throw fail("Thẻ đã được sử dụng");
        Long amt = cards.get(type + ":" + seri + ":" + pin);
        if (amt == null) throw fail("Thẻ không hợp lệ");
        long bal;
        if (!d.optString("u", "").isEmpty()) {
            Player pl = byName(d.optString("u"));
            if (pl == null) throw fail("Không tìm thấy người chơi");
            pl.bal += amt;
            bal = pl.bal;
        } else {
            List<Item> items = devices.get(d.optString("d", ""));
            if (items == null) throw fail("Không tìm thấy thiết bị");
            items.add(new Item(nextItem++, amt));
            bal = me == null ? 0 : me.bal;
        }
        usedPins.add(type + ":" + pin);
        return o("xuBal", bal, "amt", amt);
    }

    private JSONObject themes(Player me) {
        JSONArray cates = new JSONArray();
        for (Theme t : themes)
            cates.put(o("id", t.id(), "name", t.name(), "icon", img("theme" + t.id()),
                    "join", me.themes.contains(t.id()) ? "1" : "0", "level", t.level(), "price", t.price()));
        return o("cates", cates);
    }

    private JSONObject joinTheme(Map<String, String> p, Player me) {
        Theme t = theme(num(p, "cat"));
        if (me.themes.contains(t.id())) throw fail("Bạn đã mở chủ đề này rồi");
        if (me.level < t.level()) throw fail("Cần đạt cấp " + t.level() + " để mở chủ đề này");
        if (me.bal < t.price()) throw fail("Bạn không đủ xu để mở chủ đề này");
        me.bal -= t.price();
        me.themes.add(t.id());
        return o("xuBal", me.bal);
    }

    private JSONObject createMatch(Map<String, String> p, Player me) {
        Theme t = theme(num(p, "cat"));
        if (!me.themes.contains(t.id())) throw fail("Bạn chưa mở chủ đề này");
        long amt = num(p, "amount");
        if (amt <= 0) throw fail("Số xu cược phải lớn hơn 0");
        if (amt > me.bal) throw fail("Bạn không đủ xu để cược");
        String name = p.getOrDefault("opponent", "").trim();
        Player opp = name.isEmpty() ? null : byName(name);
        if (!name.isEmpty() && opp == null) throw fail("Không tìm thấy đối thủ " + name);
        if (opp == me) throw fail("Bạn không thể thách đấu chính mình");
        return matchData(newMatch(me, t, amt, p.getOrDefault("des", ""), opp), me);
    }

    private Match newMatch(Player creator, Theme t, long amt, String des, Player invited) {
        Match m = new Match();
        m.id = nextMatch++;
        List<Question> qs = new ArrayList<>(t.questions());
        Collections.shuffle(qs, random);
        m.questions = qs.subList(0, QUESTIONS);
        m.amt = amt;
        m.des = des;
        m.p1 = creator;
        m.invited = invited;
        creator.bal -= amt;
        matches.add(m);
        return m;
    }

    private JSONObject accept(Map<String, String> p, Player me) {
        Match m = match(p, "match");
        if (m.status != 1) throw fail("Trận đấu không còn chờ đối thủ");
        if (m.p1 == me) throw fail("Bạn không thể nhận trận của chính mình");
        if (m.invited != null && m.invited != me) throw fail("Trận đấu này dành cho người chơi khác");
        if (me.bal < m.amt) throw fail("Bạn không đủ xu để nhận trận này");
        me.bal -= m.amt;
        m.p2 = me;
        m.invited = me;
        m.status = 2;
        return matchData(m, me);
    }

    /** round, list, xuBal, and opp (the other side, or the invited player) when there is one. */
    private JSONObject matchData(Match m, Player viewer) {
        JSONArray list = new JSONArray();
        for (Question q : m.questions)
            list.put(o("id", String.valueOf(q.id()), "answer", q.answer(), "note", q.note(), "url", img("q" + q.id())));
        JSONObject d = o("round", m.id, "list", list, "xuBal", viewer.bal);
        Player opp = viewer == m.p1 ? second(m) : m.p1;
        if (opp != null) put(d, "opp", who(opp));
        return d;
    }

    private JSONObject listMatches(Map<String, String> p, Player me) {
        long type = num(p, "type");
        List<Match> sel = new ArrayList<>();
        for (int i = matches.size() - 1; i >= 0; i--) {
            Match m = matches.get(i);
            boolean mine = m.p1 == me || m.p2 == me || m.invited == me;
            boolean open = m.status == 1 && m.invited == null && m.p1 != me;
            if (type == 1 ? mine : open) sel.add(m);
        }
        JSONArray list = new JSONArray();
        for (Match m : page(sel, opt(p, "page", 1), (int) Math.max(1, opt(p, "pageSize", PAGE_SIZE)))) {
            JSONObject item = o("id", m.id, "status", viewStatus(m, me), "amt", m.amt, "des", m.des, "p1", who(m.p1));
            if (second(m) != null) put(item, "p2", who(second(m)));
            list.put(item);
        }
        return o("list", list, "xuBal", me.bal);
    }

    private JSONObject answerQuestion(Map<String, String> p, Player me) {
        Match m = matches.stream().filter(x -> String.valueOf(x.id).equals(p.get("match"))).findFirst().orElse(null);
        JSONObject d = o("match", m == null ? 0 : m.id, "status", m == null ? 3 : m.status);
        int side = m == null ? -1 : side(m, me);
        if (side < 0) throw new Fail(1, "Bạn không tham gia trận đấu này", d);
        if (m.status == 3) throw new Fail(1, "Trận đấu đã bị hủy", d);
        Question q = question(m, p.get("question"));
        if (q == null) throw new Fail(1, "Câu hỏi không thuộc trận đấu này", d);
        String given = p.getOrDefault("answer", "");
        int time = (int) Math.max(0, opt(p, "time", 0));
        Answer a = m.answers.get(side).computeIfAbsent(q.id(), k -> new Answer(given, norm(given).equals(norm(q.answer())), time));
        settle(m);
        d = o("match", m.id, "status", m.status);
        if (!a.right()) throw new Fail(1, "Sai rồi", d);
        return d;
    }

    /** Once both players have answered every question: more right answers, then less total time wins both stakes. */
    private void settle(Match m) {
        if (m.status != 2 || m.answers.get(0).size() < QUESTIONS || m.answers.get(1).size() < QUESTIONS) return;
        long c1 = right(m, 0), c2 = right(m, 1), t1 = time(m, 0), t2 = time(m, 1);
        m.winner = c1 != c2 ? (c1 > c2 ? 1 : 2) : t1 != t2 ? (t1 < t2 ? 1 : 2) : -1;
        m.status = 5;
        if (m.winner == -1) {
            m.p1.bal += m.amt;
            m.p2.bal += m.amt;
        } else {
            Player w = m.winner == 1 ? m.p1 : m.p2;
            w.bal += 2 * m.amt;
            w.totalWin++;
            w.level = Math.max(w.level, 1 + w.totalWin / 2);
        }
    }

    private JSONObject detail(Map<String, String> p, Player me) {
        Match m = match(p, "match");
        if (side(m, me) < 0) throw fail("Bạn không tham gia trận đấu này");
        if (m.status != 5) throw fail("Trận đấu chưa kết thúc");
        JSONArray detail = new JSONArray();
        for (Question q : m.questions) {
            Answer a1 = m.answers.get(0).get(q.id()), a2 = m.answers.get(1).get(q.id());
            detail.put(o("q", img("q" + q.id()), "a1", a1 == null ? "" : a1.text(), "a2", a2 == null ? "" : a2.text(),
                    "c1", a1 != null && a1.right() ? 1 : 0, "c2", a2 != null && a2.right() ? 1 : 0,
                    "t1", a1 == null ? -1 : a1.time(), "t2", a2 == null ? -1 : a2.time()));
        }
        return o("round", m.id, "status", viewStatus(m, me), "winAmt", m.winner == -1 ? 0 : 2 * m.amt,
                "winUser", m.winner, "p1", who(m.p1), "p2", who(m.p2), "detail", detail, "xuBal", me.bal);
    }

    private JSONObject refuse(Map<String, String> p, Player me) {
        Match m = match(p, "match");
        if (m.status != 1 || m.invited != me) throw fail("Bạn không thể từ chối trận đấu này");
        m.status = 3;
        m.p1.bal += m.amt;
        return o("xuBal", me.bal);
    }

    /** 19: players met in accepted matches (latest first), 20: every other player, 21: names containing u. */
    private JSONObject listPlayers(int f, Map<String, String> p, Player me) {
        Set<Player> sel = new LinkedHashSet<>();
        if (f == 19) {
            for (int i = matches.size() - 1; i >= 0; i--) {
                Match m = matches.get(i);
                if (m.p2 != null && side(m, me) >= 0) sel.add(m.p1 == me ? m.p2 : m.p1);
            }
        } else {
            String part = f == 21 ? p.getOrDefault("u", "").trim().toLowerCase(Locale.ROOT) : "";
            for (Player pl : players.values())
                if (pl != me && pl.name.toLowerCase(Locale.ROOT).contains(part)) sel.add(pl);
        }
        JSONArray list = new JSONArray();
        for (Player pl : page(new ArrayList<>(sel), opt(p, "page", 1), PAGE_SIZE))
            list.put(o("uid", pl.uid, "level", pl.level, "xuBal", pl.bal, "u", pl.name, "avatar", pl.avatar));
        return o("list", list);
    }

    private JSONObject notice(Notice n) {
        return o("id", n.id(), "title", n.title(), "content", n.content(), "date", n.date());
    }

    /** top 1: balance, 2: challenge wins, 4 (the app's level tab, GameConstants.typeFour): level. */
    private JSONObject top(Map<String, String> p) {
        long top = num(p, "top");
        ToLongFunction<Player> key = top == 1 ? pl -> pl.bal : top == 2 ? pl -> pl.totalWin
                : top == 4 ? pl -> pl.level * 1_000_000L + pl.totalWin : null;
        if (key == null) throw fail("Bảng xếp hạng không hợp lệ");
        List<Player> sorted = new ArrayList<>(players.values());
        sorted.sort(Comparator.comparingLong(key).reversed().thenComparingInt(pl -> pl.uid));
        JSONArray list = new JSONArray();
        for (int i = 0; i < Math.min(TOP_SIZE, sorted.size()); i++) {
            Player pl = sorted.get(i);
            list.put(o("o", i + 1, "uid", pl.uid, "u", pl.name, "avatar", pl.avatar, "level", pl.level,
                    "xBal", pl.bal, "totalWin", pl.totalWin));
        }
        return o("list", list);
    }

    private JSONObject shop(Map<String, String> p) {
        JSONArray list = new JSONArray();
        for (Avatar a : page(avatars, opt(p, "page", 1), SHOP_PAGE_SIZE))
            list.put(o("id", a.id(), "name", a.name(), "avatar", img("avatar" + a.id()), "price", a.price()));
        return o("list", list);
    }

    /** Buying an avatar makes it the player's; one already owned is worn again for free. */
    private JSONObject buyAvatar(Map<String, String> p, Player me) {
        long id = num(p, "avatar");
        Avatar a = avatars.stream().filter(x -> x.id() == id).findFirst().orElseThrow(() -> fail("Không tìm thấy avatar"));
        if (!me.avatars.contains(a.id())) {
            if (me.bal < a.price()) throw fail("Bạn không đủ xu để mua avatar này");
            me.bal -= a.price();
            me.avatars.add(a.id());
        }
        me.avatar = img("avatar" + a.id());
        return o("xuBal", me.bal, "avatar", me.avatar);
    }

    private JSONObject tip(Map<String, String> p, Player me) {
        Match m = match(p, "round");
        if (side(m, me) < 0) throw fail("Bạn không tham gia trận đấu này");
        if (question(m, p.get("question")) == null) throw fail("Câu hỏi không thuộc trận đấu này");
        if (me.bal < TIP_PRICE) throw fail("Bạn không đủ xu để mua gợi ý");
        me.bal -= TIP_PRICE;
        return o("xuBal", me.bal);
    }

    private JSONObject deviceItems(Map<String, String> p) {
        List<Item> items = devices.get(p.getOrDefault("deviceID", ""));
        if (items == null) throw fail("Không tìm thấy thiết bị");
        JSONArray list = new JSONArray();
        for (Item i : items) if (!takenItems.contains(i.id())) list.put(o("id", String.valueOf(i.id()), "amt", i.amt()));
        return o("list", list);
    }

    private JSONObject takeItem(Map<String, String> p) {
        long id = num(p, "id");
        boolean known = devices.values().stream().flatMap(List::stream).anyMatch(i -> i.id() == id);
        if (!known || !takenItems.add((int) id)) throw fail("Không tìm thấy mục nạp hoặc mục đã được nhận");
        return new JSONObject();
    }

    // ---- state helpers

    private Player addPlayer(String name, String pass, long bal) {
        Player pl = new Player(nextUid++, name, pass, bal, img("avatar0"));
        players.put(pl.uid, pl);
        return pl;
    }

    private Player byName(String name) {
        for (Player pl : players.values()) if (pl.name.equalsIgnoreCase(name)) return pl;
        return null;
    }

    private static Player need(Player me) {
        if (me == null) throw new Fail(2, "Bạn cần đăng nhập lại", null);
        return me;
    }

    private Theme theme(long id) {
        return themes.stream().filter(t -> t.id() == id).findFirst().orElseThrow(() -> fail("Không tìm thấy chủ đề"));
    }

    private Match match(Map<String, String> p, String key) {
        long id = num(p, key);
        return matches.stream().filter(m -> m.id == id).findFirst().orElseThrow(() -> fail("Không tìm thấy trận đấu"));
    }

    private static Question question(Match m, String id) {
        return m.questions.stream().filter(q -> String.valueOf(q.id()).equals(id)).findFirst().orElse(null);
    }

    private static Player second(Match m) { return m.p2 != null ? m.p2 : m.invited; }
    private static int side(Match m, Player pl) { return pl == null ? -1 : m.p1 == pl ? 0 : m.p2 == pl ? 1 : -1; }

    /** A finished match shows 5 (detail) to its winner and 4 (replay and detail) to the other player. */
    private static int viewStatus(Match m, Player viewer) {
        return m.status != 5 ? m.status : m.winner == side(m, viewer) + 1 ? 5 : 4;
    }

    private static long right(Match m, int side) {
        return m.answers.get(side).values().stream().filter(Answer::right).count();
    }

    private static long time(Match m, int side) {
        return m.answers.get(side).values().stream().mapToLong(Answer::time).sum();
    }

    private static String norm(String s) { return s == null ? "" : s.replaceAll("\\s+", "").toUpperCase(Locale.ROOT); }
    private JSONObject who(Player pl) { return o("uid", pl.uid, "u", pl.name, "avatar", pl.avatar); }
    private String img(String name) { return root + "/img/" + name + ".png"; }

    static <T> List<T> page(List<T> all, long page, int size) {
        int from = (int) Math.min(all.size(), Math.max(0, (page - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static String text(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw fail("Thiếu thông tin: " + key);
        return v;
    }

    private static long num(Map<String, String> p, String key) {
        long v = opt(p, key, Long.MIN_VALUE);
        if (v == Long.MIN_VALUE) throw fail("Giá trị không hợp lệ: " + key);
        return v;
    }

    private static long opt(Map<String, String> p, String key, long def) {
        try { return Long.parseLong(p.getOrDefault(key, "").trim()); } catch (NumberFormatException e) { return def; }
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1]);
        return j;
    }

    static void put(JSONObject j, String key, Object value) {
        try { j.put(key, value); } catch (JSONException e) { throw new IllegalArgumentException(e); }
    }

    static JSONObject reply(int code, String msg, JSONObject data) {
        JSONObject r = o("code", code, "msg", msg);
        if (data != null) put(r, "data", data);
        return r;
    }

    // ---- HTTP

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private void picture(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        if (!name.matches("[A-Za-z0-9_-]+\\.png")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] png;
        synchronized (pictures) {
            png = pictures.computeIfAbsent(name, n -> solidPng(48, 48, 0x404040 | (n.hashCode() & 0xFFFFFF)));
        }
        send(ex, 200, "image/png", png);
    }

    /** A w x h PNG of one colour (8-bit RGB), written by hand. */
    static byte[] solidPng(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[] {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                    (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    // ---- seed

    private void seed() {
        String[][] themeData = {
                {"Động vật", "CON MEO|Con mèo", "CON CHO|Con chó", "CON GA|Con gà", "CA SAU|Cá sấu",
                        "CON VOI|Con voi", "HUOU CAO CO|Hươu cao cổ"},
                {"Ẩm thực", "PHO BO|Phở bò", "BANH MI|Bánh mì", "BUN CHA|Bún chả", "NEM RAN|Nem rán",
                        "COM TAM|Cơm tấm", "BANH CHUNG|Bánh chưng"},
                {"Địa danh", "HA NOI|Hà Nội", "HA LONG|Hạ Long", "DA LAT|Đà Lạt", "HOI AN|Hội An",
                        "MUI NE|Mũi Né", "SA PA|Sa Pa"}};
        int[] prices = {100, 200, 300}, levels = {1, 1, 2};
        int qid = 1;
        for (int t = 0; t < themeData.length; t++) {
            List<Question> qs = new ArrayList<>();
            for (int i = 1; i < themeData[t].length; i++) {
                String[] a = themeData[t][i].split("\\|");
                qs.add(new Question(qid++, a[0], a[1]));
            }
            themes.add(new Theme(t + 1, themeData[t][0], levels[t], prices[t], qs));
        }
        String[] avatarNames = {"Mèo con", "Cún con", "Gấu trúc", "Thỏ trắng", "Cáo lửa", "Chim cánh cụt",
                "Hổ con", "Khỉ con", "Voi con", "Rồng xanh"};
        for (int i = 0; i < avatarNames.length; i++) avatars.add(new Avatar(i + 1, avatarNames[i], 100 + 50 * i));
        notices.add(new Notice(1, "Chào mừng bạn", "Chào mừng bạn đến với chế độ thách đấu. Chúc bạn chơi vui!", "01/06/2024"));
        notices.add(new Notice(2, "Chủ đề mới", "Chủ đề Địa danh đã có, mở khóa khi đạt cấp 2.", "05/06/2024"));
        notices.add(new Notice(3, "Khuyến mãi nạp thẻ", "Nạp thẻ cào trong tuần này để nhận xu vào tài khoản.", "10/06/2024"));
        String[] names = {"hoangnam", "thuytrang", "minhkhoa"};
        long[] bals = {5000, 3200, 800};
        int[] wins = {5, 3, 0};
        for (int i = 0; i < names.length; i++) {
            Player pl = addPlayer(names[i], "123456", bals[i]);
            pl.totalWin = wins[i];
            pl.level = 1 + wins[i] / 2;
            pl.avatar = img("avatar" + (i + 1));
            pl.avatars.add(i + 1);
            for (Theme t : themes) if (pl.level >= t.level()) pl.themes.add(t.id());
        }
        // One open match from hoangnam, already played by him (3 right), so another player can take it.
        Match m = newMatch(byName("hoangnam"), themes.get(0), 200, "Ai dám nhận lời thách đấu?", null);
        int[] times = {12, 20, 9, 30, 25};
        for (int i = 0; i < QUESTIONS; i++) {
            Question q = m.questions.get(i);
            m.answers.get(0).put(q.id(), new Answer(i < 3 ? norm(q.answer()).toLowerCase(Locale.ROOT) : "khongbiet", i < 3, times[i]));
        }
    }
}
