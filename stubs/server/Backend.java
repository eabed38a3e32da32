/*
 * Part of the stand-in backend (see ApiServer): the work behind each call the app makes.
 * Read-only content (categories, brands, solutions, articles, messages, shop, settings) comes from
 * the data file; what users change (accounts, likes, uploaded solutions, added brands, synced
 * scenes and remotes, feedback, devices, stored files) lives in one JSON state object, written to
 * the state file after each change when one is given. Verification codes stand for an SMS service
 * that is not there: each code is kept here and written to the log.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    /** The answer of one call: the envelope's isSuccess, message and data. */
    public static class Reply {
        public final boolean ok;
        public final String message;
        public final Object data;

        Reply(boolean ok, String message, Object data) {
            this.ok = ok;
            this.message = message;
            this.data = data;
        }
    }

    static Reply ok(String message, Object data) {
        return new Reply(true, message, data);
    }

    static Reply fail(String message) {
        return new Reply(false, message, null);
    }

    private static final long CODE_MILLIS = 10 * 60 * 1000L;
    private static final int SEARCH_PAGE_SIZE = 20;
    private static final String[][] PROVIDERS = {{"Weixin", "微信", "bindWeixin"}, {"Sina", "微博", "bindWeibo"}, {"QQ", "QQ", "bindQQ"}};

    private final JSONObject data;
    private final JSONObject state;
    private final Path stateFile;
    private final Map<String, String[]> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public Backend(Path dataFile, Path stateFile) throws IOException {
        this.data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Feature.OrderedField);
        this.stateFile = stateFile;
        JSONObject loaded = null;
        if (stateFile != null && Files.exists(stateFile)) {
            loaded = JSON.parseObject(new String(Files.readAllBytes(stateFile), StandardCharsets.UTF_8), Feature.OrderedField);
        }
        this.state = loaded == null ? new JSONObject(true) : loaded;
    }

    /** The last verification code made for a phone number and not yet used, or null. */
    public synchronized String lastCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    /* ================================ accounts ================================ */

    synchronized Reply getCode(Params p) {
        String phone = p.text("phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号码");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_MILLIS)});
        System.err.println("[server] SMS to " + phone + ": 验证码 " + code + "（10分钟内有效）");
        return ok("验证码已发送", null);
    }

    /** Checks and uses up a code; returns the error to show, or null when it is right. */
    private String useCode(String phone, String code) {
        String[] c = codes.get(phone);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() > Long.parseLong(c[1])) {
            return "验证码错误或已过期";
        }
        codes.remove(phone);
        return null;
    }

    synchronized Reply register(Params p) {
        String phone = p.text("PhoneNumber");
        String password = p.text("Password");
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号码");
        }
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        if (users().containsKey(phone)) {
            return fail("该手机号已注册");
        }
        String error = useCode(phone, p.text("Code"));
        if (error != null) {
            return fail(error);
        }
        long userId = nextId("nextUserId", 10001);
        JSONObject user = new JSONObject(true);
        user.put("phone", phone);
        user.put("password", password);
        user.put("userId", userId);
        user.put("nick", "用户" + phone.substring(phone.length() - 4));
        user.put("sex", "male");
        user.put("email", "");
        user.put("birthDay", "");
        user.put("avatarUrl", "");
        user.put("binds", new JSONObject(true));
        users().put(phone, user);
        save();
        return ok("注册成功", null);
    }

    synchronized Reply login(Params p) {
        JSONObject user = users().getJSONObject(p.text("UserName"));
        if (user == null || !user.getString("password").equalsIgnoreCase(p.text("Password"))) {
            return fail("用户名或密码错误");
        }
        return ok("登录成功", signIn(user));
    }

    synchronized Reply smsLogin(Params p) {
        String phone = p.text("mobile");
        JSONObject user = users().getJSONObject(phone);
        if (user == null) {
            return fail("该手机号尚未注册");
        }
        String error = useCode(phone, p.text("verifyCode"));
        if (error != null) {
            return fail(error);
        }
        return ok("登录成功", signIn(user));
    }

    /** Signing in through an outside account needs that provider's sign-in service, which cannot be reached. */
    Reply externalLogin(Params p) {
        String[] provider = provider(p.text("provider"));
        return fail("无法连接" + (provider == null ? "第三方" : provider[1]) + "登录服务，请稍后重试");
    }

    /** The phone of the user the token was issued to at sign-in, or null. */
    synchronized String phoneOf(String token) {
        for (Object u : users().values()) {
            if (token != null && token.equals(((JSONObject) u).getString("token"))) {
                return ((JSONObject) u).getString("phone");
            }
        }
        return null;
    }

    private JSONObject signIn(JSONObject user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        user.put("token", token);
        save();
        JSONObject d = new JSONObject(true);
        d.put("token", token);
        d.put("userName", user.getString("phone"));
        d.put("nick", user.getString("nick"));
        d.put("avatarUrl", user.getString("avatarUrl"));
        d.put("phone", user.getString("phone"));
        d.put("userIdDisplay", String.valueOf(user.getLongValue("userId")));
        d.put("userId", user.getLongValue("userId"));
        return d;
    }

    synchronized Reply getBackPwd(Params p) {
        String phone = p.text("PhoneNumber");
        JSONObject user = users().getJSONObject(phone);
        if (user == null) {
            return fail("该手机号尚未注册");
        }
        if (p.text("NewPassword").isEmpty()) {
            return fail("请输入新密码");
        }
        String error = useCode(phone, p.text("Code"));
        if (error != null) {
            return fail(error);
        }
        user.put("password", p.text("NewPassword"));
        save();
        return ok("密码已重置", null);
    }

    synchronized Reply modifyPassword(Params p) {
        JSONObject user = users().getJSONObject(p.text("phoneNumber"));
        if (user == null) {
            return fail("用户不存在");
        }
        String id = p.text("id");
        if (!id.isEmpty() && !id.equals(String.valueOf(user.getLongValue("userId")))) {
            return fail("用户信息不匹配");
        }
        if (!user.getString("password").equalsIgnoreCase(p.text("oldPassword"))) {
            return fail("原密码错误");
        }
        if (p.text("newPassword").isEmpty()) {
            return fail("请输入新密码");
        }
        user.put("password", p.text("newPassword"));
        save();
        return ok("密码修改成功", null);
    }

    synchronized Reply personDetail(Params p) {
        JSONObject user = users().getJSONObject(p.text("phoneNumber"));
        if (user == null) {
            return fail("用户不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("phoneNumber", user.getString("phone"));
        d.put("userId", user.getLongValue("userId"));
        d.put("nick", user.getString("nick"));
        d.put("sex", user.getString("sex"));
        d.put("email", user.getString("email"));
        d.put("birthDay", user.getString("birthDay"));
        d.put("avatarUrl", user.getString("avatarUrl"));
        for (String[] provider : PROVIDERS) {
            d.put(provider[2], user.getJSONObject("binds").containsKey(provider[0]));
        }
        return ok(null, d);
    }

    synchronized Reply modifyPerson(Params p) {
        JSONObject user = users().getJSONObject(p.text("PhoneNumber"));
        if (user == null) {
            return fail("用户不存在");
        }
        String nick = p.str("Nick");
        String sex = p.str("Sex");
        if (nick != null && nick.trim().isEmpty()) {
            return fail("昵称不能为空");
        }
        if (sex != null && !sex.equals("male") && !sex.equals("female")) {
            return fail("性别无效");
        }
        if (nick != null) {
            user.put("nick", nick.trim());
        }
        if (sex != null) {
            user.put("sex", sex);
        }
        if (p.str("Email") != null) {
            user.put("email", p.text("Email"));
        }
        if (p.str("BirthDay") != null) {
            user.put("birthDay", p.text("BirthDay"));
        }
        save();
        return ok("修改成功", null);
    }

    /** The new avatar's path is the message, as the app reads it. */
    synchronized Reply updateAvatar(Params p) {
        JSONObject user = users().getJSONObject(p.text("phoneNumber"));
        if (user == null) {
            return fail("用户不存在");
        }
        Params.Upload image = p.file("imageFile");
        if (image == null || image.bytes.length == 0) {
            return fail("请选择图片");
        }
        String path = storeFile("/upload/avatar/" + user.getLongValue("userId") + "-", image);
        user.put("avatarUrl", path);
        save();
        return new Reply(true, path, path);
    }

    synchronized Reply uploadImages(Params p) {
        List<String> paths = new ArrayList<>();
        for (Params.Upload image : p.files().values()) {
            if (image.bytes.length > 0) {
                paths.add(storeFile("/upload/feedback/", image));
            }
        }
        if (paths.isEmpty()) {
            return fail("请选择图片");
        }
        save();
        return ok("上传成功", paths);
    }

    synchronized Reply bindExternal(Params p) {
        JSONObject user = users().getJSONObject(p.text("phoneNumber"));
        String[] provider = provider(p.text("provider"));
        if (user == null) {
            return fail("请先登录");
        }
        if (provider == null) {
            return fail("不支持的账号类型");
        }
        String openId = p.text("openId").isEmpty() ? p.text("uid") : p.text("openId");
        if (openId.isEmpty()) {
            return fail("授权信息不完整");
        }
        for (Object o : users().values()) {
            JSONObject other = (JSONObject) o;
            JSONObject bind = other.getJSONObject("binds").getJSONObject(provider[0]);
            if (bind != null && openId.equals(bind.getString("openId")) && other != user) {
                return fail("该" + provider[1] + "账号已绑定其他手机号");
            }
        }
        JSONObject bind = new JSONObject(true);
        bind.put("openId", openId);
        bind.put("uid", p.text("uid"));
        bind.put("time", now());
        user.getJSONObject("binds").put(provider[0], bind);
        save();
        return ok("绑定成功", null);
    }

    synchronized Reply cancelBind(Params p) {
        JSONObject user = users().getJSONObject(p.text("phoneNumber"));
        String[] provider = provider(p.text("provider"));
        if (user == null) {
            return fail("请先登录");
        }
        if (provider == null) {
            return fail("不支持的账号类型");
        }
        if (user.getJSONObject("binds").remove(provider[0]) == null) {
            return fail("尚未绑定" + provider[1]);
        }
        save();
        return ok("解绑成功", null);
    }

    private static String[] provider(String name) {
        for (String[] provider : PROVIDERS) {
            if (provider[0].equalsIgnoreCase(name)) {
                return provider;
            }
        }
        return null;
    }

    /* ================================ brands and solutions ================================ */

    synchronized Reply categories() {
        return ok(null, data.getJSONArray("categories"));
    }

    synchronized Reply brands(Params p) {
        int categoryId = p.integer("categoryId", 0);
        boolean existSolution = p.bool("IsExistSolution", true);
        String key = p.text("key").toLowerCase();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject brand : allBrands()) {
            int id = brand.getIntValue("id");
            // A custom remote (category -1) may be of any brand.
            boolean inCategory = categoryId <= 0 || hasSolution(id, categoryId);
            if (!inCategory && !existSolution) {
                JSONArray categories = brand.getJSONArray("categories");
                inCategory = categories == null || categories.isEmpty() || categories.contains(categoryId);
            }
            if (!inCategory || !(key.isEmpty() || brand.getString("name").toLowerCase().contains(key)
                    || brand.getString("pinYin").toLowerCase().contains(key))) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("mid", id);
            item.put("id", id);
            item.put("name", brand.getString("name"));
            item.put("pinYin", brand.getString("pinYin"));
            item.put("category", initial(brand.getString("pinYin")));
            list.add(item);
        }
        list.sort(Comparator.comparing((JSONObject b) -> b.getString("category")).thenComparing(b -> b.getString("pinYin").toLowerCase()));
        return ok(null, list);
    }

    synchronized Reply addBrand(Params p) {
        String name = p.text("name");
        if (name.isEmpty()) {
            return fail("请输入品牌名");
        }
        for (JSONObject brand : allBrands()) {
            if (brand.getString("name").equalsIgnoreCase(name)) {
                return ok("品牌已存在", brandRef(brand));
            }
        }
        JSONObject brand = new JSONObject(true);
        int max = 1000;
        for (JSONObject b : allBrands()) {
            max = Math.max(max, b.getIntValue("id"));
        }
        brand.put("id", max + 1);
        brand.put("name", name);
        brand.put("pinYin", p.text("pinYin"));
        brand.put("categories", new JSONArray());
        list("brands").add(brand);
        save();
        return ok("添加成功", brandRef(brand));
    }

    private static JSONObject brandRef(JSONObject brand) {
        JSONObject d = new JSONObject(true);
        d.put("id", brand.getIntValue("id"));
        d.put("name", brand.getString("name"));
        return d;
    }

    synchronized Reply solutions(Params p) {
        List<Object> list = new ArrayList<>();
        for (JSONObject s : find(p.integer("categoryId", 0), p.integer("brandId", 0))) {
            JSONObject item = new JSONObject(true);
            item.put("id", s.getIntValue("id"));
            item.put("name", s.getString("name"));
            item.put("brandName", brandName(s.getIntValue("brandId")));
            item.put("praiseCount", praiseCount(s));
            item.put("useCount", useCount(s));
            item.put("brandId", s.getIntValue("brandId"));
            item.put("schemeId", s.getIntValue("schemeId"));
            item.put("categoryId", s.getIntValue("categoryId"));
            item.put("type", s.getIntValue("type"));
            item.put("buttons", s.getJSONArray("buttons").toJSONString());
            list.add(item);
        }
        return list.isEmpty() ? fail("该品牌暂无方案") : ok(null, list);
    }

    /** The solutions of the category and brand with a key whose code is the recorded one (studyResult, an HL string). */
    synchronized Reply smartSearch(Params p) {
        int[] heard = durations(p.text("studyResult"));
        List<Object> list = new ArrayList<>();
        for (JSONObject s : find(p.integer("categoryId", 0), p.integer("brandId", 0))) {
            for (Object o : s.getJSONArray("buttons")) {
                if (sameCode(heard, durations(((JSONObject) o).getString("Value")))) {
                    list.add(searchItem(s));
                    break;
                }
            }
        }
        return list.isEmpty() ? fail("暂无匹配结果") : ok(null, list);
    }

    private static int[] durations(String hl) {
        String[] parts = hl == null ? new String[0] : hl.trim().split("\\s+");
        int[] us = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                us[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                return new int[0];
            }
        }
        return us;
    }

    /** A recording matches a code when it has its marks and spaces, each within a fifth (at least 100 µs); a trailing gap may be added. */
    private static boolean sameCode(int[] heard, int[] code) {
        if (code.length < 2 || heard.length < code.length || heard.length > code.length + 1) {
            return false;
        }
        for (int i = 0; i < code.length; i++) {
            if (Math.abs(heard[i] - code[i]) > Math.max(100, code[i] / 5)) {
                return false;
            }
        }
        return true;
    }

    /** Every key word must be found in the solution's name, its brand's name or pinyin, or its category's name. */
    synchronized Reply searchSolutions(Params p) {
        String[] words = p.text("key").toLowerCase().split("\\s+");
        List<Object> found = new ArrayList<>();
        for (JSONObject s : find(p.integer("categoryId", 0), p.integer("brandId", 0))) {
            JSONObject brand = brand(s.getIntValue("brandId"));
            String text = (s.getString("name") + " " + (brand == null ? "" : brand.getString("name") + " "
                    + brand.getString("pinYin")) + " " + categoryName(s.getIntValue("categoryId"))).toLowerCase();
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(searchItem(s));
            }
        }
        return ok(null, page(found, p.integer("pageIndex", 0), SEARCH_PAGE_SIZE));
    }

    private JSONObject searchItem(JSONObject s) {
        JSONObject brand = brand(s.getIntValue("brandId"));
        JSONObject item = new JSONObject(true);
        item.put("id", s.getIntValue("id"));
        item.put("name", s.getString("name"));
        item.put("brandName", brand == null ? "" : brand.getString("name"));
        item.put("brandId", s.getIntValue("brandId"));
        item.put("brandPinyin", brand == null ? "" : brand.getString("pinYin"));
        item.put("type", s.getIntValue("type"));
        item.put("solutionType", s.getIntValue("categoryId"));
        item.put("schemeButtons", s.getJSONArray("buttons").toJSONString());
        return item;
    }

    synchronized Reply solution(Params p) {
        JSONObject s = solution(p.integer("soulutionId", p.integer("solutionId", 0)));
        if (s == null) {
            return fail("该方案不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("id", s.getIntValue("id"));
        d.put("name", s.getString("name"));
        d.put("brandId", s.getIntValue("brandId"));
        d.put("brandName", brandName(s.getIntValue("brandId")));
        d.put("categoryId", s.getIntValue("categoryId"));
        d.put("type", s.getIntValue("type"));
        d.put("buttons", s.getJSONArray("buttons").toJSONString());
        return ok(null, d);
    }

    synchronized Reply likes(Params p) {
        JSONObject s = solution(p.integer("soulutionId", p.integer("solutionId", 0)));
        if (s == null) {
            return fail("该方案不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("solutionId", s.getIntValue("id"));
        d.put("praiseCount", praiseCount(s));
        d.put("used", useCount(s));
        return ok(null, d);
    }

    synchronized Reply praise(Params p) {
        String phone = p.text("phoneNumber");
        if (phone.isEmpty()) {
            return fail("请先登录");
        }
        JSONObject s = solution(p.integer("solutionId", 0));
        if (s == null) {
            return fail("该方案不存在");
        }
        JSONArray phones = map("likes").getJSONArray(s.getString("id"));
        if (phones == null) {
            phones = new JSONArray();
            map("likes").put(s.getString("id"), phones);
        }
        if (phones.contains(phone)) {
            return fail("您已经赞过了");
        }
        phones.add(phone);
        save();
        JSONObject d = new JSONObject(true);
        d.put("solutionId", s.getIntValue("id"));
        d.put("praiseCount", praiseCount(s));
        return ok("点赞成功", d);
    }

    /** A learned solution: it joins the library as type 2 (learned by a user). */
    synchronized Reply uploadSolution(Params p) {
        int categoryId = p.integer("categoryId", p.integer("solutionType", 0));
        int brandId = p.integer("brandId", 0);
        JSONArray buttons = p.array("buttonsDict");
        if (categoryId <= 0) {
            return fail("请选择电器类型");
        }
        if (brand(brandId) == null) {
            return fail("品牌不存在");
        }
        if (buttons == null || buttons.isEmpty()) {
            return fail("没有学习到的按键");
        }
        for (Object o : buttons) {
            if (!(o instanceof JSONObject) || ci((JSONObject) o, "Key") == null || String.valueOf(ci((JSONObject) o, "Value")).contains("0x")) {
                return fail("按键数据格式错误");
            }
        }
        int id = 100;
        for (JSONObject s : allSolutions()) {
            id = Math.max(id, s.getIntValue("id"));
        }
        JSONObject s = new JSONObject(true);
        s.put("id", id + 1);
        s.put("type", 2);
        s.put("categoryId", categoryId);
        s.put("brandId", brandId);
        s.put("name", p.text("name").isEmpty() ? brandName(brandId) + " " + categoryName(categoryId) : p.text("name"));
        s.put("schemeId", p.integer("schemeId", 1));
        s.put("useCount", 0);
        s.put("praiseCount", 0);
        s.put("userId", p.integer("user_Id", 0));
        s.put("buttons", buttons);
        list("solutions").add(s);
        save();
        JSONObject d = new JSONObject(true);
        d.put("id", id + 1);
        return ok("上传成功", d);
    }

    private List<JSONObject> find(int categoryId, int brandId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : allSolutions()) {
            if ((categoryId == 0 || s.getIntValue("categoryId") == categoryId) && (brandId == 0 || s.getIntValue("brandId") == brandId)) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparingInt((JSONObject s) -> -useCount(s)).thenComparingInt(s -> s.getIntValue("id")));
        return list;
    }

    private boolean hasSolution(int brandId, int categoryId) {
        for (JSONObject s : allSolutions()) {
            if (s.getIntValue("brandId") == brandId && s.getIntValue("categoryId") == categoryId) {
                return true;
            }
        }
        return false;
    }

    private List<JSONObject> allBrands() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray("brands")) {
            list.add((JSONObject) o);
        }
        for (Object o : list("brands")) {
            list.add((JSONObject) o);
        }
        return list;
    }

    private List<JSONObject> allSolutions() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray("solutions")) {
            JSONObject s = (JSONObject) o;
            if (!s.containsKey("type")) {
                s.put("type", 1);
            }
            list.add(s);
        }
        for (Object o : list("solutions")) {
            list.add((JSONObject) o);
        }
        return list;
    }

    private JSONObject brand(int id) {
        for (JSONObject b : allBrands()) {
            if (b.getIntValue("id") == id) {
                return b;
            }
        }
        return null;
    }

    private String brandName(int id) {
        JSONObject b = brand(id);
        return b == null ? "" : b.getString("name");
    }

    private JSONObject solution(int id) {
        for (JSONObject s : allSolutions()) {
            if (s.getIntValue("id") == id) {
                return s;
            }
        }
        return null;
    }

    private String categoryName(int id) {
        for (Object o : data.getJSONArray("categories")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return ((JSONObject) o).getString("name");
            }
        }
        return "";
    }

    private int praiseCount(JSONObject s) {
        JSONArray phones = map("likes").getJSONArray(s.getString("id"));
        return s.getIntValue("praiseCount") + (phones == null ? 0 : phones.size());
    }

    private int useCount(JSONObject s) {
        return s.getIntValue("useCount") + map("uses").getIntValue(s.getString("id"));
    }

    private static String initial(String pinYin) {
        char c = pinYin == null || pinYin.trim().isEmpty() ? '#' : Character.toUpperCase(pinYin.trim().charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /* ================================ articles, messages, shop, settings ================================ */

    synchronized Reply articles(Params p, String base) {
        int categoryId = p.integer("categoryId", 0);
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            if (a.getIntValue("categoryId") == categoryId) {
                list.add(article(a, base));
            }
        }
        list.sort(Comparator.comparing((JSONObject a) -> a.getString("update_at")).reversed());
        return ok(null, list);
    }

    synchronized Reply articleById(String id, String base) {
        for (Object o : data.getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("id").equals(id)) {
                map("visits").put(id, map("visits").getIntValue(id) + 1);
                save();
                return ok(null, article(a, base));
            }
        }
        return fail("文章不存在");
    }

    synchronized Reply articleByKey(String key, String base) {
        JSONObject a = articleWithKey(key);
        return a == null ? fail("文章不存在") : ok(null, article(a, base));
    }

    synchronized JSONObject articleWithKey(String key) {
        for (Object o : data.getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            if (key != null && key.equalsIgnoreCase(a.getString("key"))) {
                return a;
            }
        }
        return null;
    }

    synchronized List<JSONObject> articlesOf(int categoryId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray("articles")) {
            if (((JSONObject) o).getIntValue("categoryId") == categoryId) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    private JSONObject article(JSONObject a, String base) {
        JSONObject d = new JSONObject(true);
        d.putAll(a);
        d.put("visited", a.getIntValue("visited") + map("visits").getIntValue(a.getString("id")));
        d.put("icon", base + "/img/article-" + a.getIntValue("id") + ".png");
        return d;
    }

    /** One group per sender of messages the user can see, newest first. */
    synchronized Reply snsGroups(Params p) {
        String phone = p.text("phoneNumber");
        if (phone.isEmpty()) {
            return fail("请先登录");
        }
        String key = p.text("key");
        Map<String, JSONObject> groups = new HashMap<>();
        for (JSONObject m : messagesTo(phone)) {
            String from = m.getString("from");
            JSONObject g = groups.get(from);
            if (g == null) {
                g = new JSONObject(true);
                g.put("phoneNumber", from);
                g.put("name", m.getString("fromName"));
                g.put("avatar", "/img/avatar-" + from + ".png");
                g.put("lastTime", "");
                g.put("matched", key.isEmpty() || m.getString("fromName").contains(key));
                groups.put(from, g);
            }
            if (m.getString("time").compareTo(g.getString("lastTime")) > 0) {
                g.put("lastTime", m.getString("time"));
                g.put("message", m.getString("content"));
            }
            if (!key.isEmpty() && m.getString("content").contains(key)) {
                g.put("matched", true);
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : groups.values()) {
            if ((Boolean) g.remove("matched")) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparing((JSONObject g) -> g.getString("lastTime")).reversed());
        return ok(null, page(list, p.integer("pageIndex", 0), p.integer("pageSize", 10)));
    }

    synchronized Reply snsMessages(Params p) {
        String from = p.text("fromPhoneNumber");
        String key = p.text("key");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : messagesTo(p.text("toPhoneNumber"))) {
            if (m.getString("from").equals(from) && (key.isEmpty() || m.getString("content").contains(key))) {
                JSONObject item = new JSONObject(true);
                item.put("fromPhoneNumber", from);
                item.put("fromUserName", m.getString("fromName"));
                item.put("fromUserAvatar", "/img/avatar-" + from + ".png");
                item.put("createTime", m.getString("time"));
                item.put("newsContent", m.getString("content"));
                list.add(item);
            }
        }
        list.sort(Comparator.comparing((JSONObject m) -> m.getString("createTime")).reversed());
        return ok(null, page(list, p.integer("pageIndex", 0), p.integer("pageSize", 10)));
    }

    private List<JSONObject> messagesTo(String phone) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray("messages")) {
            JSONObject m = (JSONObject) o;
            if ("*".equals(m.getString("to")) || m.getString("to").equals(phone)) {
                list.add(m);
            }
        }
        return list;
    }

    synchronized Reply shop(String base) {
        JSONObject shop = data.getJSONObject("shop");
        JSONArray banners = new JSONArray();
        for (Object o : shop.getJSONArray("banner")) {
            JSONObject b = new JSONObject(true);
            b.put("pic", base + "/shop/img/" + ((JSONObject) o).getString("pic") + ".png");
            b.put("url", ((JSONObject) o).getString("url"));
            banners.add(b);
        }
        JSONArray goods = new JSONArray();
        for (Object o : shop.getJSONArray("goods")) {
            JSONObject g = new JSONObject(true);
            g.putAll((JSONObject) o);
            g.put("image", base + "/shop/img/goods-" + g.getIntValue("id") + ".png");
            goods.add(g);
        }
        JSONObject info = new JSONObject(true);
        info.put("bastList", goods);
        JSONObject d = new JSONObject(true);
        d.put("banner", banners);
        d.put("info", info);
        return ok(null, d);
    }

    /** A setting's value is sent as a JSON string; sound entries get the address of their file. */
    synchronized Reply setting(Params p, String base) {
        String key = p.text("key");
        JSONObject value = data.getJSONObject("settings").getJSONObject(key);
        if (value == null) {
            return fail("设置不存在");
        }
        value = (JSONObject) value.clone();
        if ("BtnSound".equals(key)) {
            JSONArray sounds = new JSONArray();
            for (Object o : value.getJSONArray("value")) {
                JSONObject s = new JSONObject(true);
                s.put("label", ((JSONObject) o).getString("label"));
                s.put("name", ((JSONObject) o).getString("name"));
                s.put("url", base + "/sound/" + ((JSONObject) o).getString("name") + ".wav");
                sounds.add(s);
            }
            value.put("value", sounds);
        }
        JSONObject d = new JSONObject(true);
        d.put("key", key);
        d.put("value", value.toJSONString());
        return ok(null, d);
    }

    /** The tone (Hz) and length (ms) of a button sound, or null. */
    synchronized int[] sound(String name) {
        for (Object o : data.getJSONObject("settings").getJSONObject("BtnSound").getJSONArray("value")) {
            JSONObject s = (JSONObject) o;
            if (s.getString("name").equals(name)) {
                return new int[]{s.getIntValue("tone"), s.getIntValue("ms")};
            }
        }
        return null;
    }

    /* ================================ sync, feedback, devices ================================ */

    /** Merges the user's scenes and scene links (newer lastUpdated wins, deletions kept) and answers with the whole set. */
    synchronized Reply syncScenes(Params p) {
        String phone = p.text("phoneNumber");
        if (phone.isEmpty()) {
            return fail("请先登录");
        }
        JSONObject scenes = userMap("scenes", phone);
        JSONObject links = userMap("sceneSolutions", phone);
        JSONArray inScenes = p.array("userScenes");
        JSONArray inLinks = p.array("solutions");
        if (inScenes != null) {
            for (Object o : inScenes) {
                JSONObject s = (JSONObject) o;
                String syncId = str(s, "syncId");
                if (syncId != null && !syncId.isEmpty()) {
                    JSONObject scene = new JSONObject(true);
                    scene.put("sceneId", str(s, "sceneId") == null ? "00000000-0000-0000-0000-000000000000" : str(s, "sceneId"));
                    scene.put("syncId", syncId);
                    scene.put("name", str(s, "name"));
                    scene.put("description", str(s, "description"));
                    scene.put("image", str(s, "image"));
                    scene.put("isDeleted", Boolean.TRUE.equals(ci(s, "isDeleted")));
                    scene.put("lastUpdated", str(s, "lastUpdated"));
                    merge(scenes, syncId, scene);
                }
            }
        }
        if (inLinks != null) {
            for (Object o : inLinks) {
                JSONObject l = (JSONObject) o;
                String sceneId = str(l, "sceneId");
                String solutionId = str(l, "solutionId");
                if (sceneId != null && solutionId != null) {
                    JSONObject link = new JSONObject(true);
                    link.put("sceneId", sceneId);
                    link.put("solutionId", solutionId);
                    link.put("isDeleted", Boolean.TRUE.equals(ci(l, "isDeleted")));
                    link.put("lastUpdated", str(l, "lastUpdated"));
                    merge(links, sceneId + "|" + solutionId, link);
                }
            }
        }
        save();
        JSONObject d = new JSONObject(true);
        d.put("scenes", new ArrayList<>(scenes.values()));
        d.put("solutions", new ArrayList<>(links.values()));
        return ok("同步成功", d);
    }

    /** Merges the user's remotes by syncId (newer lastUpdated wins, deletions kept) and answers with the whole set. */
    synchronized Reply syncRemotes(Params p) {
        String phone = p.text("phoneNumber");
        if (phone.isEmpty()) {
            return fail("请先登录");
        }
        JSONObject remotes = userMap("remotes", phone);
        JSONArray in = p.bool("isFirst", false) ? null : p.array("userSolutios");
        if (in != null) {
            for (Object o : in) {
                JSONObject r = (JSONObject) o;
                String syncId = str(r, "syncId");
                if (syncId == null || syncId.isEmpty()) {
                    continue;
                }
                JSONObject old = remotes.getJSONObject(syncId);
                JSONObject remote = new JSONObject(true);
                remote.put("syncId", syncId);
                remote.put("name", str(r, "name"));
                remote.put("serverId", old != null ? old.getIntValue("serverId") : 0);
                remote.put("solutionId", Params.toInt(ci(r, "solutionId"), 0));
                remote.put("brandId", Params.toInt(ci(r, "brandId"), 0));
                remote.put("buttonsDict", str(r, "buttonsDict"));
                remote.put("isDelete", Boolean.TRUE.equals(ci(r, "isDelete")) || "true".equals(str(r, "isDelete")));
                remote.put("lastUpdated", str(r, "lastUpdated"));
                remote.put("deleteAt", str(r, "deleteAt"));
                remote.put("type", Params.toInt(ci(r, "type"), 0));
                remote.put("solutionType", Params.toInt(ci(r, "solutionType"), 0));
                remote.put("diyDict", str(r, "diyDict"));
                if (merge(remotes, syncId, remote) && old == null) {
                    remote.put("serverId", (int) nextId("nextServerId", 1));
                    JSONObject library = solution(remote.getIntValue("solutionId"));
                    if (library != null && !remote.getBooleanValue("isDelete")) {
                        map("uses").put(library.getString("id"), map("uses").getIntValue(library.getString("id")) + 1);
                    }
                }
            }
        }
        save();
        List<Object> list = new ArrayList<>();
        for (Object o : remotes.values()) {
            JSONObject r = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.putAll(r);
            JSONObject brand = brand(r.getIntValue("brandId"));
            JSONObject library = solution(r.getIntValue("solutionId"));
            item.put("brandName", brand == null ? "" : brand.getString("name"));
            item.put("pinYin", brand == null ? "" : brand.getString("pinYin"));
            item.put("useCount", library == null ? 0 : useCount(library));
            item.put("praiseCount", library == null ? 0 : praiseCount(library));
            list.add(item);
        }
        return ok("同步成功", list);
    }

    /** Puts item under key unless the stored one is as new or newer; true when it was put. */
    private static boolean merge(JSONObject store, String key, JSONObject item) {
        JSONObject old = store.getJSONObject(key);
        if (old != null && !newer(item.getString("lastUpdated"), old.getString("lastUpdated"))) {
            return false;
        }
        if (old != null) {
            // the app leaves out what is null, so a field left out keeps its stored value
            for (Map.Entry<String, Object> e : old.entrySet()) {
                if (item.get(e.getKey()) == null) {
                    item.put(e.getKey(), e.getValue());
                }
            }
        }
        store.put(key, item);
        return true;
    }

    static boolean newer(String a, String b) {
        if (a == null) {
            return false;
        }
        if (b == null) {
            return true;
        }
        Long ta = millis(a);
        Long tb = millis(b);
        return ta != null && tb != null ? ta > tb : a.compareTo(b) > 0;
    }

    private static Long millis(String s) {
        String t = s.trim();
        if (t.matches("\\d{10,}")) {
            return Long.parseLong(t);
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(f);
            format.setLenient(false);
            try {
                return format.parse(t).getTime();
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    synchronized Reply feedback(Params p) {
        if (p.text("question").isEmpty()) {
            return fail("请填写问题描述");
        }
        JSONObject f = new JSONObject(true);
        f.put("id", nextId("nextFeedbackId", 1));
        for (String key : new String[]{"phoneNumber", "category", "brand", "model", "question", "contact"}) {
            f.put(key, p.text(key));
        }
        JSONArray images = p.array("images");
        f.put("images", images == null ? new JSONArray() : images);
        f.put("time", now());
        list("feedback").add(f);
        save();
        return ok("提交成功，感谢您的反馈", null);
    }

    synchronized Reply bindDevice(Params p) {
        String mac = p.text("deviceMac");
        if (mac.isEmpty()) {
            return fail("设备地址为空");
        }
        JSONObject d = new JSONObject(true);
        d.put("deviceMac", mac);
        d.put("deviceType", p.integer("deviceType", 0));
        d.put("deviceName", p.text("deviceName"));
        d.put("userId", p.integer("userId", 0));
        d.put("userPhone", p.text("userPhone"));
        d.put("time", now());
        map("devices").put(mac.toUpperCase(), d);
        save();
        return ok("设备已记录", null);
    }

    /* ================================ stored files and state ================================ */

    synchronized byte[] file(String path) {
        String b64 = map("files").getString(path.toLowerCase());
        return b64 == null ? null : Base64.getDecoder().decode(b64);
    }

    private String storeFile(String prefix, Params.Upload upload) {
        String name = upload.fileName == null ? "" : upload.fileName.toLowerCase();
        String ext = name.endsWith(".png") ? ".png" : name.endsWith(".gif") ? ".gif" : ".jpg";
        String path = prefix + nextId("nextFileId", 1) + ext;
        map("files").put(path.toLowerCase(), Base64.getEncoder().encodeToString(upload.bytes));
        return path;
    }

    private JSONObject users() {
        return map("users");
    }

    private JSONObject map(String name) {
        JSONObject m = state.getJSONObject(name);
        if (m == null) {
            m = new JSONObject(true);
            state.put(name, m);
        }
        return m;
    }

    private JSONObject userMap(String name, String phone) {
        JSONObject m = map(name).getJSONObject(phone);
        if (m == null) {
            m = new JSONObject(true);
            map(name).put(phone, m);
        }
        return m;
    }

    private JSONArray list(String name) {
        JSONArray a = state.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            state.put(name, a);
        }
        return a;
    }

    private long nextId(String counter, long first) {
        long id = Math.max(first, state.getLongValue(counter));
        state.put(counter, id + 1);
        return id;
    }

    private void save() {
        if (stateFile == null) {
            return;
        }
        try {
            Path tmp = stateFile.resolveSibling(stateFile.getFileName() + ".tmp");
            Files.write(tmp, JSON.toJSONString(state, SerializerFeature.PrettyFormat).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp, stateFile, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.err.println("[server] cannot write " + stateFile + ": " + e);
        }
    }

    private static List<Object> page(List<?> list, int pageIndex, int pageSize) {
        int size = pageSize > 0 ? pageSize : 10;
        int from = Math.max(0, pageIndex) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** A value of a JSON object by key, without regard to case. */
    static Object ci(JSONObject o, String key) {
        if (o.containsKey(key)) {
            return o.get(key);
        }
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static String str(JSONObject o, String key) {
        Object v = ci(o, key);
        return v == null ? null : v.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
