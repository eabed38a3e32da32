/*
 * Builds and sends every HTTP request the app makes to its remote-control API through the xUtils
 * `x.http()` client, with one method per endpoint and results delivered asynchronously to the
 * supplied callback. Each method turns a relative path into a full URL with GetFullURL and fills a
 * RequestParams with query, body or raw JSON data. Most methods then add the shared `token` as an
 * "Authentication" header. Code reaches the shared instance through Instance(), and setToken must
 * run before the authenticated calls for that header to carry a value. The shop request alone uses
 * a separate base URL.
 */
package net.galtavik.Controller.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.BaseResponse;
import net.galtavik.Controller.net.bean.CommonBean;
import net.galtavik.Controller.net.bean.Login;
import net.galtavik.Controller.net.bean.NewBrandResponse;
import net.galtavik.Controller.net.bean.PraiseCountResponse;
import net.galtavik.Controller.net.bean.PraiseResponse;
import net.galtavik.Controller.net.bean.SearchSolutionResponse;
import net.galtavik.Controller.net.bean.ShopDataResponse;
import net.galtavik.Controller.net.bean.SmartSearchResponse;
import net.galtavik.Controller.net.bean.SolutionResponse;
import net.galtavik.Controller.net.bean.SoundOnline.SoundResponse;
import net.galtavik.Controller.net.bean.SyncSceneResponse;
import net.galtavik.Controller.util.MD5Util;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Holds the shared session token; the methods keep no other state, so their calls can come in any
 * order once the token is set.
 */
public class NovaHttpClient {

    /**
     * Default API base URL, used when the "controller.api" system property is absent.
     */
    public final static String APIURL = "http://api.remote-control.example";

    private final static String TAG = "NovaHttpClient";

    /**
     * Created eagerly when the class loads. The class has no explicit constructor, so `new
     * NovaHttpClient()` would still compile and give an instance with its own, unset token.
     */
    private static final NovaHttpClient singleton = new NovaHttpClient();

    /**
     * Named article sections; getArticles takes a plain int category rather than this enum.
     */
    public enum ArticleCategory {
        Buy,
        Circle,
        Help,
        About
    }

    /**
     * Joins the base URL and the path, putting "/" in front only when the path contains a slash
     * after its first character. For example, "api/v2/Account/Login" has its first slash at index
     * 3, so the result is base + "/api/v2/Account/Login". A path with no slash, or one that starts
     * with "/", is appended untrimmed with no separator added, and a null path appends the text
     * "null" by Java string concatenation.
     */
    public static String GetFullURL(String path) {
        return System.getProperty("controller.api", APIURL) + ((path != null && path.indexOf("/") > 0) ? "/" + path.trim() : path);
    }

    /**
     * Returns the single eagerly built instance, so every caller reads and writes the same token.
     */
    public static NovaHttpClient Instance() {
        return singleton;
    }

    /**
     * Session token sent as the "Authentication" header. It stays null until setToken is called,
     * and each method reads it when it builds its request, so a later setToken affects only later
     * calls.
     */
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Groups an endpoint's method, url, name and security flag with plain accessors; none of the
     * request methods below build one.
     */
    private class HttpEntity {
        private String method;
        private String url;
        private String name;
        private boolean isSecurity;

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSecurity() {
            return isSecurity;
        }

        public void setIsSecurity(boolean security) {
            isSecurity = security;
        }
    }

    public void login(HashMap<String, String> map, NovaCallback callback) {
        String method = "api/v2/Account/Login";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        // The map is serialized to a JSON object by fastjson and sent as the raw body; no
        // Authentication header is set, since this call is made before a token exists.
        params.setBodyContent(JSON.toJSONString(map));
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * Same body handling as login but to a different path, also without the token header; compare
     * ExternalLogin, which takes a ready JSON string and does send the token.
     */
    public void externalLogin(HashMap<String, String> map, NovaCallback callback) {
        String method = "api/v2/externalLogin";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setBodyContent(JSON.toJSONString(map));
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * GET with no parameters; only the token header distinguishes callers.
     */
    public void getCategories(NovaCallback callback) {
        String method = "api/v2/getCategories";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * `key` must not be null, because trim() is called on it. A blank or whitespace-only key is
     * left out, so the server gets only categoryId, type and IsExistSolution.
     */
    public void getBrandsByCategoryId(int categoryId, String key, boolean IsExistSolution, int type, NovaCallback callback) {
        String method = "api/v2/Brand/GetBrands";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addParameter("categoryId", categoryId);
        params.addParameter("type", type);
        params.addParameter("IsExistSolution", IsExistSolution);
        // The trimmed text is used only for the emptiness check; the untrimmed key is what gets
        // sent.
        if (!key.trim().isEmpty()) {
            params.addParameter("key", key);
        }
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * Convenience overload that always sends IsExistSolution as false.
     */
    public void getBrandsByCategoryId(int categoryId, String key, int type, NovaCallback callback) {
        getBrandsByCategoryId(categoryId, key, false, type, callback);
    }

    /**
     * Same key rule as getBrandsByCategoryId: key must be non-null, and a blank key is omitted
     * from the query.
     */
    public void getBrandsByRegionId(int regionId, String key, NovaCallback callback) {
        String method = "api/v2/Region/GetRegionBrands";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addParameter("regionId", regionId);
        if (!key.trim().isEmpty()) {
            params.addParameter("key", key);
        }
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * Lists regions, optionally filtered by a non-blank key; a null key throws on trim().
     */
    public void getRegions(String key, NovaCallback callback) {
        String method = "api/v2/Region/getRegions";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        if (!key.trim().isEmpty()) {
            params.addParameter("key", key);
        }
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    public void getSolutions(int categoryId, int brandId, int branchType, String studyResult,
                             NovaCallback callback) {
        // The branch type is sent under the parameter name "type", matching the other solution
        // endpoints.
        String method = "api/v2/Solution/GetSolutions";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addParameter("categoryId", categoryId);
        params.addParameter("brandId", brandId);
        params.addParameter("type", branchType);

        // Logs the category and brand ids at error level under the tag "name" each time this
        // request is built.
        Log.e("name", "当前传递的solution参数值----------" + categoryId + "-------" + brandId);
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * 文章列表
     */
    public void getArticles(int category, NovaCallback callback) {
        // Delegates with page index 0, the first page as the two-argument form passes it.
        getArticles(category, 0, callback);
    }

    public void getArticles(int typeid, int pageIndex, NovaCallback callback) {
        // The category goes straight into the path's query string, while pageIndex is added
        // through RequestParams. For a category of 5 the URL becomes base +
        // "/api/v2/Article/List?categoryId=5" before pageIndex is attached.
        String method = "api/v2/Article/List?categoryId=" + typeid;
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addParameter("pageIndex", pageIndex);
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * One parameter serves two lookups: with isId true it becomes a path segment of GetById, and
     * otherwise it is the "key" query value of GetByKey. Either way the value is concatenated into
     * the URL as given.
     */
    public void getArticleDetail(String articleId, boolean isId, NovaCallback callback) {
        String url;
        if (isId) {
            // 按文章ID查询
            url = NovaHttpClient.GetFullURL("api/v2/Article/GetById/" + articleId);
        } else {
            // 按关键字查询
            url = NovaHttpClient.GetFullURL("api/v2/Article/GetByKey?key=" + articleId);
        }
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * 注册
     */
    public void regester(String phoneNum, String passord, String code, NovaCallback callback) {
        // Registration runs before login, so no token header is added; the phone number, hashed
        // password and code go as body parameters with JSON content enabled.
        String method = "api/v2/Account/Register";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("PhoneNumber", phoneNum);
        // The password is passed through MD5Util.MD5 before sending, so the server never receives
        // the plain text here; findPassword applies the same hashing.
        params.addBodyParameter("Password", MD5Util.MD5(passord));
        params.addBodyParameter("Code", code);
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode(String phoneNum, NovaCallback callback) {
        // Requests an SMS code without a token header, with requestType fixed at "2".
        String method = "api/v2/Account/GetCode";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = new JSONObject();
        Map<String, String> map = new HashMap<>();
        map.put("phoneNumber", phoneNum);
        map.put("requestType", "2");
        try {
            jsonObject.put("phoneNumber", phoneNum);
            jsonObject.put("requestType", "2");
            // Only the map is serialized into the request body; fastjson turns it into an object
            // with the keys phoneNumber and requestType.
            params.setBodyContent(JSON.toJSONString(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * 找回密码
     */
    public void findPassword(String code, String password, String phoneNum, NovaCallback novaCallback) {
        String method = "api/v2/Account/GetBackPwd";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("PhoneNumber", phoneNum);
        params.addBodyParameter("Code", code);
        // The new password is MD5-hashed the same way as in regester, so a password set here
        // matches one set at registration.
        params.addBodyParameter("NewPassword", MD5Util.MD5(password));
        params.setAsJsonContent(true);
        x.http().post(params, novaCallback);
    }

    /**
     * Builds a JSON-content RequestParams for any URL and adds the token header only when isToken
     * is true. It does not send anything: the caller must still pass the result to x.http().
     */
    public RequestParams getParams(boolean isToken, String url) {
        RequestParams params = new RequestParams(url);
        if (isToken) {
            params.setHeader("Authentication", token);
        }
        params.setAsJsonContent(true);
        return params;
    }

    /**
     * 修改头像
     *
     * @param imagePath
     * @param callback
     */
    public void ChangeHeadImage(String imagePath, NovaCallback callback) {
        String method = "api/v2/Account/UpdateAvatar";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        // The phone number is not a parameter; it is read from the SystemProperty singleton when
        // the request is built, so it must already be stored there.
        params.addBodyParameter("phoneNumber", SystemProperty.getInstance().getUserPhoneNumber());
        // The image file at imagePath is attached under the field name "imageFile"; the path is
        // wrapped in a File without any existence check here.
        params.addBodyParameter("imageFile", new File(imagePath));
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * 修改用户名
     */
    public void ChangeUserName(String newUserName, String phoneNum, NovaCallback callback) {
        // Sends phoneNumber and userName as body fields to the same path that submitImages uses.
        String method = "api/v2/Account/UploadImg";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addBodyParameter("phoneNumber", phoneNum);
        params.addBodyParameter("userName", newUserName);
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * 上传两张图片
     */
    public void submitImages(List<String> imagesPath, NovaCallback callback) {
        String method = "api/v2/Account/UploadImg";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        // Requires at least two paths: get(0) and get(1) throw IndexOutOfBoundsException on a
        // shorter list, and any entries after the second are ignored.
        params.addBodyParameter("imageFile1", new File(imagesPath.get(0)));
        params.addBodyParameter("imageFile2", new File(imagesPath.get(1)));
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }


    public void submitFeedBack(String phoneNumber, String category, String brand,
                               String model, String question, String contact,
                               JSONArray images, NovaCallback callback) {
        String method = "api/v2/Feedback/Submit";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addBodyParameter("phoneNumber", phoneNumber);
        params.addBodyParameter("category", category);
        params.addBodyParameter("brand", brand);
        params.addBodyParameter("model", model);
        params.addBodyParameter("question", question);
        params.addBodyParameter("contact", contact);
        // The fastjson array is flattened to its JSON text and sent as one string field, so images
        // must be non-null.
        params.addBodyParameter("images", images.toString());
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * Returns the Cancelable from xUtils so the caller can abort a sync that is still running; the
     * scene data goes as the raw JSON body, exactly as given.
     */
    public Callback.Cancelable syncUserScene(String jsonStr, NovaCallback<SyncSceneResponse> callback) {
        String method = "api/v2/Solution/SyncUserUserScens";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        // addHeader sets a mobile browser User-Agent on top of the token, which setHeader put in
        // place first.
        params.addHeader("User-Agent", "Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1C28 Safari/419.3");
        params.setBodyContent(jsonStr);
        params.setAsJsonContent(true);
        return x.http().post(params, callback);
    }

    /**
     * Same pattern as syncUserScene, for solutions: raw JSON body, token plus User-Agent header,
     * and a Cancelable returned to the caller.
     */
    public Callback.Cancelable syncUserSolution(String jsonstr, NovaCallback callback) {
        String method = "api/v2/Solution/SyncUserSolutions";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addHeader("User-Agent", "Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1C28 Safari/419.3");
        params.setBodyContent(jsonstr);
        params.setAsJsonContent(true);
        return x.http().post(params, callback);
    }

    /**
     * 修改用户信息
     */
    public void ChangeUserInfo(String phoneNum, String Nick, String Sex, String Email, String BirthDay, NovaCallback novaCallback) {
        // Sends each profile field as a separate body parameter; null arguments are passed through
        // to RequestParams unchanged.
        String method = "api/v2/account/ModifyPerson";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addBodyParameter("PhoneNumber", phoneNum);
        params.addBodyParameter("Nick", Nick);
        params.addBodyParameter("Sex", Sex);
        params.addBodyParameter("Email", Email);
        params.addBodyParameter("BirthDay", BirthDay);
        params.setAsJsonContent(true);
        x.http().post(params, novaCallback);
    }

    /**
     * 获取个人资料
     */
    public void getPersonDetail(String phonenumber, NovaCallback novaCallback) {
        String method = "api/v2/Account/PersonDetail";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addBodyParameter("phoneNumber", phonenumber);
        params.setAsJsonContent(true);
        x.http().post(params, novaCallback);
    }

    /**
     * 修改密码
     *
     * @param phonenumber
     * @param id
     * @param oldPasssword
     * @param newPassword
     */
    public void modifyPassword(String id, String phonenumber, String oldPasssword, String newPassword, NovaCallback novaCallback) {
        String method = "api/v2/account/ModifyPassword";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        // Unlike regester and findPassword, both passwords here are added as given, with no
        // MD5Util call in this method.
        params.addBodyParameter("id", id);
        params.addBodyParameter("phoneNumber", phonenumber);
        params.addBodyParameter("oldPassword", oldPasssword);
        params.addBodyParameter("newPassword", newPassword);
        params.setAsJsonContent(true);
        x.http().post(params, novaCallback);
    }

    /**
     * 意见反馈
     *
     * @param phonenumber
     * @param question
     * @param novaCallback
     */
    public void feedbackSubmit(String phonenumber, String question, NovaCallback novaCallback) {
        // A shorter feedback form posting to the feedback submit path: it fills the fields the
        // full form has with empty strings and sends no images.
        String method = "api/v2/feedback/Submit";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addBodyParameter("phoneNumber", phonenumber);
        params.addBodyParameter("category", "");
        params.addBodyParameter("brand", "");
        params.addBodyParameter("model", "");
        params.addBodyParameter("question", question);
        // The contact field repeats the phone number, because this form has no separate contact
        // input.
        params.addBodyParameter("contact", phonenumber);
        params.setAsJsonContent(true);
        x.http().post(params, novaCallback);
    }

    /**
     * 讨论组的查询接口
     */
    public void snsGroups(String phonenumber, String key, int pageindex, int pagesize, NovaCallback novaCallback) {
        String method = "api/v2/messagecenter/SnsGroups";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addBodyParameter("phoneNumber", phonenumber);
        params.addBodyParameter("key", key);
        // Paging values are ints, so they are turned into strings with `+ ""` before being added
        // as body parameters.
        params.addBodyParameter("pageIndex", pageindex + "");
        params.addBodyParameter("pageSize", pagesize + "");
        params.setAsJsonContent(true);
        x.http().post(params, novaCallback);
    }

    /**
     * 消息记录的查询接口
     *
     * @param fromPhoneNumber
     * @param toPhoneNumber
     * @param key
     * @param pageIndex
     * @param pageSize
     * @param novaCallback
     */
    public void snsMessages(String fromPhoneNumber, String toPhoneNumber, String key, int pageIndex, int pageSize, NovaCallback novaCallback) {
        // Pages the messages between two phone numbers, filtered by key, with the paging ints
        // converted to strings as in snsGroups.
        String method = "api/v2/messagecenter/SnsMessages";
        String url = NovaHttpClient.GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addBodyParameter("fromPhoneNumber", fromPhoneNumber);
        params.addBodyParameter("toPhoneNumber", toPhoneNumber);
        params.addBodyParameter("key", key);
        params.addBodyParameter("pageIndex", pageIndex + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.setAsJsonContent(true);
        x.http().post(params, novaCallback);
    }

    /**
     * 智能搜索方案
     *
     * @param novaCallback
     */
    public void smartMatch(int categoryId, int brandId, int type, String studyResult, NovaCallback<SmartSearchResponse> novaCallback) {
        // Unlike most methods here, JSON content is never enabled, so the four values travel in
        // the library's default encoding for a POST.
        String method = "api/v2/solution/SmartSearch";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addParameter("categoryId", categoryId);
        params.addParameter("brandId", brandId);
        params.addParameter("type", type);
        params.addParameter("studyResult", studyResult);
        // The same request as searchSolution; the two differ only in the response type the
        // callback expects.
        x.http().post(params, novaCallback);
    }

    /**
     * 由用户提交新品牌
     *
     * @param novaCallback
     */
    public void newBrand(String jsonStr, NovaCallback<NewBrandResponse> novaCallback) {
        // Posts caller-built JSON for a new brand as the raw body; JSON content is not enabled
        // here.
        String method = "api/v2/brand/Add";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.setBodyContent(jsonStr);
        x.http().post(params, novaCallback);
    }

    /**
     * 给服务端上传学习结果的接口
     *
     * @param jsonStr
     * @param novaCallback
     */
    public void upStudyData(String jsonStr, NovaCallback<CommonBean> novaCallback) {
        // The study result must already be serialized to JSON by the caller; this method only adds
        // the token header and posts the string.
        String method = "api/v2/solution/UploadSolution";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.setBodyContent(jsonStr);
        x.http().post(params, novaCallback);
    }

    /**
     * Same raw-JSON POST pattern, used to bind a device.
     */
    public void upDeviceInfo(String jsonStr, NovaCallback<CommonBean> novaCallback) {
        String method = "api/v2/hdevice/BindHdDevice";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.setBodyContent(jsonStr);
        x.http().post(params, novaCallback);
    }

    /**
     * 服务端声音接口
     *
     * @param jsonStr
     * @param novaCallback
     */
    public void getOnlineSoundUrls(String jsonStr, NovaCallback<SoundResponse> novaCallback) {

        // The key lookup travels inside the caller's JSON body, and the response is parsed as the
        // sound settings type.
        String method = "api/v2/settings/GetSysSettingByKey";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.setBodyContent(jsonStr);
        x.http().post(params, novaCallback);
    }

    /**
     * Sends the like as caller-built JSON; getPraise reads the resulting count back.
     */
    public void praise(String jsonStr, NovaCallback<PraiseResponse> novaCallback) {
        String method = "api/v2/solution/SolutionPraise";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.setBodyContent(jsonStr);
        x.http().post(params, novaCallback);
    }

    /**
     * Reads the like count for a solution; the id is sent under the query name "soulutionId",
     * spelled as in this code.
     */
    public void getPraise(int soulutionId, int type, NovaCallback<PraiseCountResponse> callback){
        String method = "api/v2/solution/GetSoutionLike";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addParameter("soulutionId",soulutionId);
        params.addParameter("type",type);
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * 绑定外部账号
     * @param jsonstr
     * @param callback
     */
    public void BindExternalAccount(String jsonstr,NovaCallback<BaseResponse> callback){
        // Posts caller-built JSON with the token header and JSON content enabled, so it needs a
        // logged-in session.
        String method = "api/v2/account/BindExternalAccount";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.setBodyContent(jsonstr);
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * 解绑外部账号
     * @param json
     * @param callback
     */
    public void CancelBindExternalAccount(String json,NovaCallback<BaseResponse> callback){
        // Mirror of BindExternalAccount, posting the same kind of JSON body to the cancel path.
        String method = "api/v2/account/CancelBindExternalAccount";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.setBodyContent(json);
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * 第三方登陆的接口
     * @param jsonstr
     * @param callback
     */
    public void ExternalLogin(String jsonstr,NovaCallback<Login> callback){
        // Third-party login that takes prepared JSON and, unlike externalLogin, adds the token
        // header too and goes to a different path.
        String method = "api/v2/account/ExternalLogin";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.setBodyContent(jsonstr);
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * 短信登陆
     * @param json
     * @param callback
     */
    public void SMSLogin(String json,NovaCallback callback){
        // SMS code login; it sends the current token header even though it is a login call, so the
        // header carries whatever token is set at the time, possibly none.
        String method = "api/v2/account/SMSLogin";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.setBodyContent(json);
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * Identical to smartMatch, including the missing JSON content flag; only the callback's
     * response type differs.
     */
    public void searchSolution(int categoryId,int brandId,int type, String studyResult, NovaCallback<SearchSolutionResponse> novaCallback) {
        String method = "api/v2/solution/SmartSearch";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addParameter("categoryId", categoryId);
        params.addParameter("brandId", brandId);
        params.addParameter("type", type);
        params.addParameter("studyResult", studyResult);
        x.http().post(params, novaCallback);
    }


    /**
     * 搜索接口
     * @param categoryId
     * @param brandId
     * @param keyWords 关键字
     * @param pageIndex 页码
     * @param callback 回调
     */
    public void searchSolutionPei(int categoryId, int brandId, String keyWords, int pageIndex, NovaCallback<SmartSearchResponse> callback) {
        // Paged keyword search sent as a GET; unlike the brand and region lookups, the key is
        // added without a blank check.
        String method = "api/v2/solution/SearchSolutions";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addParameter("categoryId", categoryId);
        params.addParameter("brandId", brandId);
        params.addParameter("pageIndex", pageIndex);
        params.addParameter("key", keyWords);
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * 只按关键字搜索
     * @param keyWords
     * @param callback
     */
    public void searchSolutionPei(String keyWords, NovaCallback<SmartSearchResponse> callback){
        // Keyword-only form that passes 0 for category, brand and page index.
        searchSolutionPei(0,0,keyWords,0,callback);
    }


    /**
     * 查询解决方案的接口
     * @param type
     * @param solutionId
     * @param callback
     */
    public void getSolution(int type,int solutionId,NovaCallback<SolutionResponse> callback){
        // Fetches one solution by type and id, sending the id under "soulutionId" as getPraise
        // does.
        String method = "api/v2/solution/GetSoution";
        String url = GetFullURL(method);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addParameter("type", type);
        params.addParameter("soulutionId", solutionId);
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    public void getShopData(NovaCallback<ShopDataResponse> callback){
        // Uses its own base URL from the "controller.shop" system property, with an HTTPS default,
        // plus a fixed path; no token or JSON content is set.
        String url = System.getProperty("controller.shop", "https://shop.remote-control.example") + "/shop.php/ebapi/public_api/index.html";
        RequestParams params = new RequestParams(url);
        x.http().get(params, callback);
    }

}
