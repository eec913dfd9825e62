/*
 * Part of the backend stand-in (see StandInServer): the broker trading desk. Brokers, fund accounts
 * with their trade password, cash, stock accounts, positions, orders, deals and a bank account;
 * sessions that lock when idle and expire later; the picture and SMS codes it hands out.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Trading {

    /** Idle this long, a session is locked (400002) until renewed with the password. */
    static final long LOCK_AFTER_MS = 10 * 60 * 1000L;
    /** Idle this long, a session is gone (400001). */
    static final long EXPIRE_AFTER_MS = 30 * 60 * 1000L;
    private static final int PAGE = 25;
    private static final String BUY = "买入";
    private static final String SELL = "卖出";
    private static final String PENDING = "已报";
    private static final String FILLED = "已成";
    private static final String CANCELLED = "已撤";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final Random RANDOM = new Random();

    private Trading() {
    }

    /** Ends an endpoint early with the answer the app is given (a refusal). */
    private static final class Refused extends RuntimeException {
        final Map<String, Object> answer;

        Refused(int code, String msg) {
            super(msg, null, false, false);
            answer = Answers.fail(code, msg);
        }
    }

    private static StandInServer.Endpoint guarded(StandInServer.Endpoint endpoint) {
        return request -> {
            try {
                return endpoint.answer(request);
            } catch (Refused refused) {
                return refused.answer;
            }
        };
    }

    static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("trade/login/getSMSVerifycode.json", guarded(Trading::smsCode));
        routes.put("trade/login/checkSMSVerifycode.json", guarded(Trading::checkSmsCode));
        routes.put("trade/broker/list.json", guarded(Trading::brokers));
        routes.put("trade/login/getImgVerifyCode.jpg", guarded(Trading::pictureCode));
        routes.put("trade/login.json", guarded(Trading::login));
        routes.put("trade/session/renew.json", guarded(Trading::renew));
        routes.put("trade/login/out.json", guarded(Trading::logout));
        routes.put("trade/account/balance.json", guarded(Trading::balance));
        routes.put("trade/stock/list.json", guarded(Trading::positions));
        routes.put("trade/stock/query.json", guarded(Trading::query));
        routes.put("trade/price/snapshot.json", guarded(Trading::snapshot));
        routes.put("trade/entrust/enableBuyAmount.json", guarded(Trading::enableBuy));
        routes.put("trade/entrust/enableSoldAmount.json", guarded(Trading::enableSell));
        routes.put("trade/entrust.json", guarded(Trading::entrust));
        routes.put("trade/entrust/today.json", guarded(Trading::today));
        routes.put("trade/entrust/cancle.json", guarded(Trading::cancel));
        routes.put("trade/entrust/history.json", guarded(Trading::orderHistory));
        routes.put("trade/deal/history.json", guarded(Trading::dealHistory));
        routes.put("trade/bank/account.json", guarded(Trading::bankAccount));
        routes.put("trade/bank/balance.json", guarded(Trading::bankBalance));
        routes.put("trade/bank/transform.json", guarded(Trading::transfer));
        routes.put("trade/openAccount.json", guarded(Trading::openAccount));
    }

    // ---- state ----

    /** The trading part of the state; the seed's past orders and deals get their dates on first use. */
    static Map<String, Object> desk() {
        Map<String, Object> desk = StandInServer.part("trading");
        if (!Boolean.TRUE.equals(desk.get("dated"))) {
            for (Object account : map(desk, "accounts").values()) {
                for (String kind : new String[]{"orders", "deals"}) {
                    for (Map<String, Object> item : list((Map<?, ?>) account, kind)) {
                        Object daysAgo = item.remove("daysAgo");
                        if (daysAgo != null) {
                            item.put("date", LocalDate.now().minusDays(((Number) daysAgo).longValue()).toString());
                        }
                    }
                }
            }
            desk.put("dated", Boolean.TRUE);
        }
        return desk;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<?, ?> from, String key) {
        Object value = from.get(key);
        if (value == null) {
            value = new LinkedHashMap<String, Object>();
            ((Map<String, Object>) from).put(key, value);
        }
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<?, ?> from, String key) {
        Object value = from.get(key);
        if (value == null) {
            value = new ArrayList<Map<String, Object>>();
            ((Map<String, Object>) from).put(key, value);
        }
        return (List<Map<String, Object>>) value;
    }

    private static int next(String counter) {
        Map<String, Object> counters = map(desk(), "next");
        int value = counters.containsKey(counter) ? ((Number) counters.get(counter)).intValue() : 1;
        counters.put(counter, value + 1);
        return value;
    }

    private static BigDecimal num(Object value) {
        if (value == null || String.valueOf(value).trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(String.valueOf(value).trim());
    }

    private static BigDecimal number(StandInServer.Request request, String name) {
        try {
            return num(request.param(name));
        } catch (NumberFormatException e) {
            throw new Refused(500001, "参数有误");
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String required(StandInServer.Request request, String name, String msg) {
        String value = request.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refused(500001, msg);
        }
        return value.trim();
    }

    /** A password the app sent encrypted with SecretToolkit (name and secretKeyInfo). */
    private static String password(StandInServer.Request request, String name) {
        String sent = request.param(name);
        if (sent == null || sent.isEmpty() || request.param("secretKeyInfo") == null) {
            return "";
        }
        return Secrets.decrypt(sent, request.param("secretKeyInfo"));
    }

    // ---- phone binding ----

    /**
     * trade/login/getSMSVerifycode.json: checks the sign (md5 of phone, hour and userId) and
     * the hour, then "sends" a six-digit code, kept under the phone.
     */
    static Object smsCode(StandInServer.Request request) {
        String phone = required(request, "phone", "手机号码不能为空");
        String date = required(request, "date", "参数有误");
        String sign = "phone=" + phone + "&date=" + date + "&userid=" + request.param("userId");
        if (!md5(sign).equals(request.param("sign"))) {
            throw new Refused(500001, "签名错误");
        }
        LocalDateTime hour;
        try {
            hour = LocalDateTime.parse(date + "0000", DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        } catch (java.time.format.DateTimeParseException e) {
            throw new Refused(500001, "参数有误");
        }
        if (Math.abs(java.time.Duration.between(hour, LocalDateTime.now()).toMinutes()) > 120) {
            throw new Refused(500001, "请求已过期");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        map(desk(), "smsCodes").put(phone, code);
        return Answers.ok();
    }

    /** trade/login/checkSMSVerifycode.json: the code sent to the phone; it binds the phone to the user. */
    static Object checkSmsCode(StandInServer.Request request) {
        String phone = required(request, "phone", "手机号码不能为空");
        String code = required(request, "code", "验证码不能为空");
        Map<String, Object> codes = map(desk(), "smsCodes");
        if (!code.equals(codes.get(phone))) {
            throw new Refused(500001, "验证码错误");
        }
        codes.remove(phone);
        map(desk(), "phones").put(String.valueOf(request.param("userId")), phone);
        return Answers.ok();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- login and sessions ----

    /** trade/broker/list.json. */
    static Object brokers(StandInServer.Request request) {
        Map<String, Object> answer = Answers.ok();
        answer.put("brokers", list(desk(), "brokers"));
        return answer;
    }

    /** trade/login/getImgVerifyCode.jpg: a new four-digit code for the user, drawn as a picture. */
    static Object pictureCode(StandInServer.Request request) {
        String code = String.format("%04d", RANDOM.nextInt(10_000));
        map(desk(), "pictureCodes").put(String.valueOf(request.param("userId")), code);
        return draw(code);
    }

    /** Seven-segment digits, dark on light: no fonts are needed. */
    private static byte[] draw(String code) {
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        BufferedImage image = new BufferedImage(96, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 96, 36);
        g.setColor(new Color(0x204080));
        for (int i = 0; i < code.length(); i++) {
            int s = segments[code.charAt(i) - '0'];
            int x = 8 + i * 22;
            int[][] bars = {{x + 2, 4, 12, 3}, {x + 14, 6, 3, 11}, {x + 14, 19, 3, 11}, {x + 2, 29, 12, 3},
                    {x, 19, 3, 11}, {x, 6, 3, 11}, {x + 2, 16, 12, 3}};
            for (int b = 0; b < 7; b++) {
                if ((s & (1 << b)) != 0) {
                    g.fillRect(bars[b][0], bars[b][1], bars[b][2], bars[b][3]);
                }
            }
        }
        g.dispose();
        return Answers.png(image);
    }

    /**
     * trade/login.json: the broker, the picture code (used up by any attempt), the fund account
     * and its trade password; opens a session.
     */
    static Object login(StandInServer.Request request) {
        Map<String, Object> broker = broker(request);
        Object code = map(desk(), "pictureCodes").remove(String.valueOf(request.param("userId")));
        if (code == null || !code.equals(request.param("verifyCode"))) {
            throw new Refused(500001, "验证码错误");
        }
        String accountContent = required(request, "accountContent", "请输入资金账号");
        Map<String, Object> account = checkPassword(broker, accountContent, password(request, "password"));
        String session = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + next("session");
        Map<String, Object> held = new LinkedHashMap<>();
        held.put("account", accountContent);
        held.put("userId", request.param("userId"));
        held.put("lastUsed", System.currentTimeMillis());
        held.put("locked", Boolean.FALSE);
        map(desk(), "sessions").put(session, held);
        return loggedIn(session, account);
    }

    /** trade/session/renew.json: unlocks a locked session with the trade password. */
    @SuppressWarnings("unchecked")
    static Object renew(StandInServer.Request request) {
        Map<String, Object> broker = broker(request);
        String token = request.param("tradeSession");
        Map<String, Object> held = token == null ? null : (Map<String, Object>) map(desk(), "sessions").get(token);
        if (held == null || expired(token, held)) {
            throw new Refused(400001, "交易会话已过期，请重新登录");
        }
        String accountContent = required(request, "accountContent", "请输入资金账号");
        if (!accountContent.equals(held.get("account"))) {
            throw new Refused(500001, "资金账号有误");
        }
        Map<String, Object> account = checkPassword(broker, accountContent, password(request, "password"));
        held.put("locked", Boolean.FALSE);
        held.put("lastUsed", System.currentTimeMillis());
        return loggedIn(token, account);
    }

    private static Map<String, Object> broker(StandInServer.Request request) {
        for (Map<String, Object> broker : list(desk(), "brokers")) {
            if (broker.get("brokerId").equals(request.param("brokerId"))
                    && broker.get("compId").equals(request.param("compId"))) {
                return broker;
            }
        }
        throw new Refused(500001, "券商信息有误");
    }

    private static Map<String, Object> checkPassword(Map<String, Object> broker, String accountContent, String password) {
        Map<?, ?> account = (Map<?, ?>) map(desk(), "accounts").get(accountContent);
        if (account == null || !broker.get("compId").equals(account.get("compId"))
                || !String.valueOf(account.get("password")).equals(password)) {
            throw new Refused(500001, "资金账号或交易密码错误");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> found = (Map<String, Object>) account;
        return found;
    }

    private static Map<String, Object> loggedIn(String session, Map<String, Object> account) {
        Map<String, Object> answer = Answers.ok();
        answer.put("tradeSession", session);
        answer.put("enableAmount", money(num(account.get("cash"))));
        answer.put("accounts", list(account, "stockAccounts"));
        return answer;
    }

    /** trade/login/out.json: the session ends. */
    static Object logout(StandInServer.Request request) {
        if (request.param("tradeSession") != null) {
            map(desk(), "sessions").remove(request.param("tradeSession"));
        }
        return Answers.ok();
    }

    private static boolean expired(String token, Map<String, Object> held) {
        if (System.currentTimeMillis() - ((Number) held.get("lastUsed")).longValue() > EXPIRE_AFTER_MS) {
            map(desk(), "sessions").remove(token);
            return true;
        }
        return false;
    }

    /**
     * The fund account of the call's session: none is 400000, an expired one 400001, a locked one
     * (idle too long) 400002; a call in a live session keeps it alive.
     */
    private static Map<String, Object> session(StandInServer.Request request) {
        String token = request.param("tradeSession");
        @SuppressWarnings("unchecked")
        Map<String, Object> held = token == null ? null : (Map<String, Object>) map(desk(), "sessions").get(token);
        if (held == null) {
            throw new Refused(400000, "请先登录交易账户");
        }
        if (expired(token, held)) {
            throw new Refused(400001, "交易会话已过期，请重新登录");
        }
        long now = System.currentTimeMillis();
        if (Boolean.TRUE.equals(held.get("locked")) || now - ((Number) held.get("lastUsed")).longValue() > LOCK_AFTER_MS) {
            held.put("locked", Boolean.TRUE);
            throw new Refused(400002, "交易已锁定，请输入交易密码解锁");
        }
        held.put("lastUsed", now);
        @SuppressWarnings("unchecked")
        Map<String, Object> account = (Map<String, Object>) map(desk(), "accounts").get(held.get("account"));
        return account;
    }

    // ---- account and positions ----

    private static Map<String, Object> stock(String stockCode) {
        @SuppressWarnings("unchecked")
        Map<String, Object> stock = (Map<String, Object>) map(desk(), "stocks").get(stockCode);
        if (stock == null) {
            throw new Refused(500001, "股票代码不存在");
        }
        return stock;
    }

    private static String codeOf(String hsStockCode) {
        for (Map.Entry<String, Object> e : map(desk(), "stocks").entrySet()) {
            if (((Map<?, ?>) e.getValue()).get("hsStockCode").equals(hsStockCode)) {
                return e.getKey();
            }
        }
        throw new Refused(500001, "股票代码不存在");
    }

    /** A position as the app's TradingStockModel reads it. */
    private static Map<String, Object> holding(Map<String, Object> position) {
        Map<String, Object> stock = stock((String) position.get("stockCode"));
        BigDecimal amount = num(position.get("amount"));
        BigDecimal cost = num(position.get("costPrice"));
        BigDecimal last = num(stock.get("price"));
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("stockCode", position.get("stockCode"));
        model.put("stockName", stock.get("name"));
        model.put("exchangeType", stock.get("exchangeType"));
        model.put("hsStockCode", stock.get("hsStockCode"));
        model.put("currentAmount", amount.toPlainString());
        model.put("costPrice", cost.setScale(3, RoundingMode.HALF_UP).toPlainString());
        model.put("lastPrice", money(last));
        model.put("marketValue", money(last.multiply(amount)));
        model.put("incomeBalance", money(last.subtract(cost).multiply(amount)));
        model.put("incomeBalancePercent", cost.signum() == 0 ? "0.00"
                : money(last.subtract(cost).multiply(BigDecimal.valueOf(100)).divide(cost, 4, RoundingMode.HALF_UP)));
        model.put("positionStr", position.get("positionStr"));
        return model;
    }

    /** The items after the cursor (their positionStr), one page of them. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> items, String cursor) {
        int from = 0;
        if (cursor != null && !cursor.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                if (cursor.equals(items.get(i).get("positionStr"))) {
                    from = i + 1;
                }
            }
        }
        return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + PAGE, items.size())));
    }

    private static List<Map<String, Object>> holdings(Map<String, Object> account) {
        List<Map<String, Object>> holdings = new ArrayList<>();
        for (Map<String, Object> position : list(account, "positions")) {
            holdings.add(holding(position));
        }
        return holdings;
    }

    /** trade/account/balance.json: the account's figures and its first page of positions. */
    static Object balance(StandInServer.Request request) {
        Map<String, Object> account = session(request);
        BigDecimal market = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal cost = BigDecimal.ZERO;
        for (Map<String, Object> position : list(account, "positions")) {
            BigDecimal amount = num(position.get("amount"));
            BigDecimal price = num(stock((String) position.get("stockCode")).get("price"));
            market = market.add(price.multiply(amount));
            cost = cost.add(num(position.get("costPrice")).multiply(amount));
            income = income.add(price.subtract(num(position.get("costPrice"))).multiply(amount));
        }
        BigDecimal cash = num(account.get("cash"));
        Map<String, Object> figures = new LinkedHashMap<>();
        figures.put("assetBalance", money(cash.add(frozenCash(account)).add(market)));
        figures.put("marketValue", money(market));
        figures.put("floatIncomeBalance", money(income));
        figures.put("enableBalance", money(cash));
        figures.put("fetchBalance", money(cash));
        figures.put("incomeBalancePercent", cost.signum() == 0 ? "0.00"
                : money(income.multiply(BigDecimal.valueOf(100)).divide(cost, 4, RoundingMode.HALF_UP)));
        Map<String, Object> answer = Answers.ok();
        answer.put("tradeSession", request.param("tradeSession"));
        answer.put("account", figures);
        answer.put("stocks", page(holdings(account), null));
        return answer;
    }

    private static BigDecimal frozenCash(Map<String, Object> account) {
        BigDecimal frozen = BigDecimal.ZERO;
        for (Map<String, Object> order : list(account, "orders")) {
            if (PENDING.equals(order.get("status")) && BUY.equals(order.get("entrustBs"))) {
                frozen = frozen.add(num(order.get("entrustPrice")).multiply(num(order.get("entrustAmount"))));
            }
        }
        return frozen;
    }

    /** trade/stock/list.json: positions after the cursor. */
    static Object positions(StandInServer.Request request) {
        Map<String, Object> account = session(request);
        Map<String, Object> answer = Answers.ok();
        answer.put("stocks", page(holdings(account), request.param("positionStr")));
        return answer;
    }

    /** trade/stock/query.json: stocks whose code starts with, or whose name holds, the query. */
    static Object query(StandInServer.Request request) {
        session(request);
        String query = required(request, "query", "请输入股票代码或名称").toUpperCase();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map.Entry<String, Object> e : map(desk(), "stocks").entrySet()) {
            Map<?, ?> stock = (Map<?, ?>) e.getValue();
            if (e.getKey().startsWith(query) || String.valueOf(stock.get("name")).contains(query)) {
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("stockCode", e.getKey());
                model.put("stockName", stock.get("name"));
                model.put("exchangeType", stock.get("exchangeType"));
                model.put("hsStockCode", stock.get("hsStockCode"));
                found.add(model);
            }
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("data", found);
        return answer;
    }

    // ---- quotes and orders ----

    private static BigDecimal limit(Map<String, Object> stock, String factor) {
        return num(stock.get("preClose")).multiply(new BigDecimal(factor)).setScale(2, RoundingMode.HALF_UP);
    }

    private static final BigDecimal TICK = new BigDecimal("0.01");

    /** 卖一: the price an order to buy fills at. */
    private static BigDecimal ask(Map<String, Object> stock) {
        return num(stock.get("price")).add(TICK);
    }

    /** 买一: the price an order to sell fills at. */
    private static BigDecimal bid(Map<String, Object> stock) {
        return num(stock.get("price")).subtract(TICK);
    }

    /** trade/price/snapshot.json: the stock's price, limits and five levels each side. */
    static Object snapshot(StandInServer.Request request) {
        session(request);
        String stockCode = codeOf(required(request, "hsStockCode", "股票代码不能为空"));
        Map<String, Object> stock = stock(stockCode);
        BigDecimal price = num(stock.get("price"));
        BigDecimal preClose = num(stock.get("preClose"));
        boolean suspended = Boolean.TRUE.equals(stock.get("suspended"));
        Map<String, Object> answer = Answers.ok();
        answer.put("suspend", suspended);
        answer.put("state", suspended ? "停牌" : "交易");
        answer.put("stockCode", stockCode);
        answer.put("stockName", stock.get("name"));
        answer.put("exchangeType", stock.get("exchangeType"));
        answer.put("price", money(price));
        answer.put("preClosePrice", money(preClose));
        answer.put("priceDiff", money(price.subtract(preClose)));
        answer.put("percentage", money(price.subtract(preClose).multiply(BigDecimal.valueOf(100))
                .divide(preClose, 4, RoundingMode.HALF_UP)) + "%");
        answer.put("highStop", money(limit(stock, "1.1")));
        answer.put("lowStop", money(limit(stock, "0.9")));
        answer.put("dataTime", LocalTime.now().format(TIME));
        List<Map<String, Object>> sold = new ArrayList<>();
        List<Map<String, Object>> bought = new ArrayList<>();
        String[] cn = {"一", "二", "三", "四", "五"};
        for (int i = 0; i < 5; i++) {
            BigDecimal step = TICK.multiply(BigDecimal.valueOf(i));
            sold.add(level("卖" + cn[i], ask(stock).add(step), 100 * (12 + 7 * i)));
            bought.add(level("买" + cn[i], bid(stock).subtract(step), 100 * (15 + 5 * i)));
        }
        answer.put("soldGroup", sold);
        answer.put("buyGroup", bought);
        return answer;
    }

    private static Map<String, Object> level(String desc, BigDecimal price, int amount) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("desc", desc);
        item.put("price", money(price));
        item.put("amount", String.valueOf(amount));
        return item;
    }

    /** trade/entrust/enableBuyAmount.json: whole lots the cash buys at the price. */
    static Object enableBuy(StandInServer.Request request) {
        Map<String, Object> account = session(request);
        stock(required(request, "stockCode", "股票代码不能为空"));
        BigDecimal price = number(request, "entrustPrice");
        if (price.signum() <= 0) {
            throw new Refused(500001, "委托价格有误");
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("enableAmount", String.valueOf(enableBuy(account, price)));
        return answer;
    }

    private static long enableBuy(Map<String, Object> account, BigDecimal price) {
        return num(account.get("cash")).divide(price.multiply(BigDecimal.valueOf(100)), 0, RoundingMode.DOWN)
                .longValue() * 100;
    }

    /** trade/entrust/enableSoldAmount.json: the position less what pending sells hold. */
    static Object enableSell(StandInServer.Request request) {
        Map<String, Object> account = session(request);
        String stockCode = required(request, "stockCode", "股票代码不能为空");
        stock(stockCode);
        Map<String, Object> answer = Answers.ok();
        answer.put("enableAmount", String.valueOf(enableSell(account, stockCode)));
        return answer;
    }

    private static long enableSell(Map<String, Object> account, String stockCode) {
        Map<String, Object> position = position(account, stockCode);
        if (position == null) {
            return 0;
        }
        long held = 0;
        for (Map<String, Object> order : list(account, "orders")) {
            if (PENDING.equals(order.get("status")) && SELL.equals(order.get("entrustBs"))
                    && stockCode.equals(order.get("stockCode"))) {
                held += num(order.get("entrustAmount")).longValue();
            }
        }
        return num(position.get("amount")).longValue() - held;
    }

    private static Map<String, Object> position(Map<String, Object> account, String stockCode) {
        for (Map<String, Object> position : list(account, "positions")) {
            if (stockCode.equals(position.get("stockCode"))) {
                return position;
            }
        }
        return null;
    }

    /**
     * trade/entrust.json: a buy at or above 卖一, or a sell at or below 买一, fills at once
     * (at that price) into the positions and the deals; any other waits, holding its cash or shares,
     * until cancelled.
     */
    static Object entrust(StandInServer.Request request) {
        Map<String, Object> account = session(request);
        String stockCode = required(request, "stockCode", "股票代码不能为空");
        Map<String, Object> stock = stock(stockCode);
        String bs = required(request, "entrustBs", "委托方向有误");
        BigDecimal price = number(request, "entrustPrice");
        BigDecimal amount = number(request, "entrustAmount");
        if (!BUY.equals(bs) && !SELL.equals(bs)) {
            throw new Refused(500001, "委托方向有误");
        }
        if (Boolean.TRUE.equals(stock.get("suspended"))) {
            throw new Refused(500001, "该股票停牌，不能委托");
        }
        if (price.compareTo(limit(stock, "0.9")) < 0 || price.compareTo(limit(stock, "1.1")) > 0) {
            throw new Refused(500001, "委托价格超出涨跌停范围");
        }
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 0) {
            throw new Refused(500001, "委托数量有误");
        }
        if (BUY.equals(bs)) {
            if (amount.longValue() % 100 != 0) {
                throw new Refused(500001, "买入数量须为100股的整数倍");
            }
            if (amount.longValue() > enableBuy(account, price)) {
                throw new Refused(500001, "可用资金不足");
            }
            account.put("cash", money(num(account.get("cash")).subtract(price.multiply(amount))));
        } else if (amount.longValue() > enableSell(account, stockCode)) {
            throw new Refused(500001, "可卖数量不足");
        }
        int no = next("entrustNo");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("entrustNo", String.valueOf(no));
        order.put("date", LocalDate.now().toString());
        order.put("time", LocalTime.now().format(TIME));
        order.put("stockCode", stockCode);
        order.put("entrustBs", bs);
        order.put("entrustPrice", money(price));
        order.put("entrustAmount", amount.toPlainString());
        order.put("businessAmount", "0");
        order.put("status", PENDING);
        list(account, "orders").add(0, order);
        boolean fills = BUY.equals(bs) ? price.compareTo(ask(stock)) >= 0 : price.compareTo(bid(stock)) <= 0;
        if (fills) {
            fill(account, order, BUY.equals(bs) ? ask(stock) : bid(stock));
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("tradeSession", request.param("tradeSession"));
        answer.put("entrustNo", String.valueOf(no));
        return answer;
    }

    private static void fill(Map<String, Object> account, Map<String, Object> order, BigDecimal at) {
        String stockCode = (String) order.get("stockCode");
        BigDecimal amount = num(order.get("entrustAmount"));
        BigDecimal cash = num(account.get("cash"));
        Map<String, Object> position = position(account, stockCode);
        if (BUY.equals(order.get("entrustBs"))) {
            cash = cash.add(num(order.get("entrustPrice")).multiply(amount)).subtract(at.multiply(amount));
            if (position == null) {
                position = new LinkedHashMap<>();
                position.put("stockCode", stockCode);
                position.put("amount", "0");
                position.put("costPrice", "0");
                position.put("positionStr", String.format("%010d", next("position")));
                list(account, "positions").add(position);
            }
            BigDecimal held = num(position.get("amount"));
            BigDecimal cost = num(position.get("costPrice")).multiply(held).add(at.multiply(amount));
            position.put("amount", held.add(amount).toPlainString());
            position.put("costPrice", cost.divide(held.add(amount), 3, RoundingMode.HALF_UP).toPlainString());
        } else {
            cash = cash.add(at.multiply(amount));
            BigDecimal left = num(position.get("amount")).subtract(amount);
            if (left.signum() == 0) {
                list(account, "positions").remove(position);
            } else {
                position.put("amount", left.toPlainString());
            }
        }
        account.put("cash", money(cash));
        order.put("status", FILLED);
        order.put("businessAmount", amount.toPlainString());
        Map<String, Object> deal = new LinkedHashMap<>();
        deal.put("serial", String.format("%010d", next("deal")));
        deal.put("date", order.get("date"));
        deal.put("time", order.get("time"));
        deal.put("stockCode", stockCode);
        deal.put("entrustBs", order.get("entrustBs"));
        deal.put("businessPrice", money(at));
        deal.put("occurAmount", amount.toPlainString());
        list(account, "deals").add(0, deal);
    }

    /** An order as the app's EntrustStockModel reads it. */
    private static Map<String, Object> order(Map<String, Object> order) {
        Map<String, Object> stock = stock((String) order.get("stockCode"));
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("entrustNo", order.get("entrustNo"));
        model.put("entrustDate", order.get("date"));
        model.put("entrustTime", order.get("time"));
        model.put("entrustBs", order.get("entrustBs"));
        model.put("entrustPrice", order.get("entrustPrice"));
        model.put("entrustAmount", order.get("entrustAmount"));
        model.put("entrustStatus", order.get("status"));
        model.put("businessAmount", "0".equals(order.get("businessAmount")) ? "" : order.get("businessAmount"));
        model.put("stockCode", order.get("stockCode"));
        model.put("stockName", stock.get("name"));
        model.put("exchangeType", stock.get("exchangeType"));
        model.put("hsStockCode", stock.get("hsStockCode"));
        model.put("positionStr", String.format("%010d", Integer.parseInt((String) order.get("entrustNo"))));
        return model;
    }

    /** A deal as the app's DealStockModel reads it. */
    private static Map<String, Object> deal(Map<String, Object> deal) {
        Map<String, Object> stock = stock((String) deal.get("stockCode"));
        BigDecimal amount = num(deal.get("occurAmount"));
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("stockCode", deal.get("stockCode"));
        model.put("stockName", stock.get("name"));
        model.put("exchangeType", stock.get("exchangeType"));
        model.put("entrustBs", deal.get("entrustBs"));
        model.put("businessDate", deal.get("date"));
        model.put("businessTime", deal.get("time"));
        model.put("businessPrice", deal.get("businessPrice"));
        model.put("occurAmount", amount.toPlainString());
        model.put("occurPrice", money(num(deal.get("businessPrice")).multiply(amount)));
        model.put("positionStr", deal.get("serial"));
        return model;
    }

    /** trade/entrust/today.json: today's orders still waiting, which may be cancelled. */
    static Object today(StandInServer.Request request) {
        Map<String, Object> account = session(request);
        String today = LocalDate.now().toString();
        List<Map<String, Object>> waiting = new ArrayList<>();
        for (Map<String, Object> order : list(account, "orders")) {
            if (today.equals(order.get("date")) && PENDING.equals(order.get("status"))) {
                waiting.add(order(order));
            }
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("entrusts", page(waiting, request.param("positionStr")));
        return answer;
    }

    /** trade/entrust/cancle.json: a waiting order is cancelled and gives back what it held. */
    static Object cancel(StandInServer.Request request) {
        Map<String, Object> account = session(request);
        String no = required(request, "entrustNo", "委托编号不能为空");
        for (Map<String, Object> order : list(account, "orders")) {
            if (no.equals(order.get("entrustNo"))) {
                if (!PENDING.equals(order.get("status"))) {
                    throw new Refused(500001, "该委托不能撤销");
                }
                order.put("status", CANCELLED);
                if (BUY.equals(order.get("entrustBs"))) {
                    BigDecimal held = num(order.get("entrustPrice")).multiply(num(order.get("entrustAmount")));
                    account.put("cash", money(num(account.get("cash")).add(held)));
                }
                Map<String, Object> answer = Answers.ok();
                answer.put("tradeSession", request.param("tradeSession"));
                return answer;
            }
        }
        throw new Refused(500001, "委托不存在");
    }

    /** The dates a history call asks for: range today / week / month, or dateStart to dateEnd. */
    private static LocalDate[] dates(StandInServer.Request request) {
        LocalDate today = LocalDate.now();
        String range = request.param("range");
        if ("today".equals(range)) {
            return new LocalDate[]{today, today};
        } else if ("week".equals(range)) {
            return new LocalDate[]{today.minusDays(6), today};
        } else if ("month".equals(range)) {
            return new LocalDate[]{today.minusMonths(1), today};
        }
        try {
            LocalDate start = LocalDate.parse(required(request, "dateStart", "请选择起始日期"));
            LocalDate end = LocalDate.parse(required(request, "dateEnd", "请选择结束日期"));
            if (end.isBefore(start)) {
                throw new Refused(500001, "结束日期不能早于起始日期");
            }
            return new LocalDate[]{start, end};
        } catch (java.time.format.DateTimeParseException e) {
            throw new Refused(500001, "日期格式有误");
        }
    }

    private static boolean within(Object date, LocalDate[] dates) {
        LocalDate day = LocalDate.parse(String.valueOf(date));
        return !day.isBefore(dates[0]) && !day.isAfter(dates[1]);
    }

    /** trade/entrust/history.json: the orders of the dates, newest first, paged by cursor. */
    static Object orderHistory(StandInServer.Request request) {
        Map<String, Object> account = session(request);
        LocalDate[] dates = dates(request);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> order : list(account, "orders")) {
            if (within(order.get("date"), dates)) {
                found.add(order(order));
            }
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("entrusts", page(found, request.param("positionStr")));
        return answer;
    }

    /** trade/deal/history.json: the deals of the dates, newest first, paged by cursor. */
    static Object dealHistory(StandInServer.Request request) {
        Map<String, Object> account = session(request);
        LocalDate[] dates = dates(request);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> deal : list(account, "deals")) {
            if (within(deal.get("date"), dates)) {
                found.add(deal(deal));
            }
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("deals", page(found, request.param("positionStr")));
        return answer;
    }

    // ---- bank transfers and opening an account ----

    /** trade/bank/account.json: the bank account tied to the fund account. */
    static Object bankAccount(StandInServer.Request request) {
        Map<String, Object> bank = map(session(request), "bank");
        Map<String, Object> answer = Answers.ok();
        answer.put("bankNo", bank.get("bankNo"));
        answer.put("bankName", bank.get("bankName"));
        answer.put("bankAccount", bank.get("bankAccount"));
        answer.put("bankPassworkReq", bank.get("passwordReq"));
        return answer;
    }

    private static Map<String, Object> bank(Map<String, Object> account, StandInServer.Request request) {
        Map<String, Object> bank = map(account, "bank");
        if (!String.valueOf(bank.get("bankNo")).equals(request.param("bankNo"))
                || !String.valueOf(bank.get("bankAccount")).equals(request.param("bankAccount"))) {
            throw new Refused(500001, "银行账户有误");
        }
        return bank;
    }

    /** trade/bank/balance.json: the bank's balance, behind the bank password. */
    static Object bankBalance(StandInServer.Request request) {
        Map<String, Object> bank = bank(session(request), request);
        if (!String.valueOf(bank.get("password")).equals(password(request, "bankPassword"))) {
            throw new Refused(500001, "银行密码错误");
        }
        Map<String, Object> answer = Answers.ok();
        answer.put("occurBalance", money(num(bank.get("balance"))));
        return answer;
    }

    /**
     * trade/bank/transform.json: 银行转证券 moves money from the bank to the cash, 证券转银行
     * back; each asks for the passwords the account's bankPassworkReq names for its direction.
     */
    static Object transfer(StandInServer.Request request) {
        Map<String, Object> account = session(request);
        Map<String, Object> bank = bank(account, request);
        BigDecimal amount = number(request, "occurBalance");
        if (amount.signum() <= 0) {
            throw new Refused(500001, "转账金额有误");
        }
        String direction = request.param("transferDirection");
        boolean toBroker = "银行转证券".equals(direction);
        if (!toBroker && !"证券转银行".equals(direction)) {
            throw new Refused(500001, "转账方向有误");
        }
        String[] req = String.valueOf(bank.get("passwordReq")).split("\\|");
        int first = toBroker ? 0 : 2;
        if ("1".equals(req[first]) && !String.valueOf(bank.get("password")).equals(password(request, "bankPassword"))) {
            throw new Refused(500001, "银行密码错误");
        }
        if ("1".equals(req[first + 1])
                && !String.valueOf(account.get("fundPassword")).equals(password(request, "fundPassword"))) {
            throw new Refused(500001, "资金密码错误");
        }
        BigDecimal cash = num(account.get("cash"));
        BigDecimal inBank = num(bank.get("balance"));
        if (toBroker ? inBank.compareTo(amount) < 0 : cash.compareTo(amount) < 0) {
            throw new Refused(500001, toBroker ? "银行余额不足" : "可取资金不足");
        }
        account.put("cash", money(toBroker ? cash.add(amount) : cash.subtract(amount)));
        bank.put("balance", money(toBroker ? inBank.subtract(amount) : inBank.add(amount)));
        Map<String, Object> answer = Answers.ok();
        answer.put("tradeSession", request.param("tradeSession"));
        return answer;
    }

    /** trade/openAccount.json: a request to open an account, kept. */
    static Object openAccount(StandInServer.Request request) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("userId", request.param("userId"));
        entry.put("phone", request.param("phone"));
        entry.put("name", request.param("name"));
        entry.put("account", request.param("account"));
        list(desk(), "openAccounts").add(entry);
        return Answers.ok();
    }
}
