/*
 * Turns calls on the account API into request objects and starts them. Most public methods pass
 * the stored Context and their arguments, unchanged or with fixed defaults, to a static factory
 * (create, newInstance or a named variant) and call start() on the result. Many methods first call
 * AccountSaveService.setFilter with a small integer and a key string, so that static call runs
 * before the request is built. Overloads that take fewer arguments delegate to a fuller sibling
 * with null, 0, -1 or true filled in. sendEcCallback and sendPdCallback first query the current
 * account record, clear saved data and retry for one record type, and build the request from the
 * record's fields. The only state the methods share is the Context field.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * Account client implementation
 */
public class AccountWrapper implements RequestApi {
    /**
     * Context handed to every request factory below; it is set once by the constructor and not
     * reassigned in this class.
     */
    Context context;

    /**
     * Stores the given Context as is, with no null check, so a null here reaches every factory
     * call later.
     */
    public AccountWrapper(Context context) {
        this.context = context;
    }

    /**
     * Generic path: the method name and a raw parameter map go straight to TextApiRequest, with no
     * setFilter call first.
     */
    @Override
    public void sendRequest(String method, Map params, final BaseTask<TextResult> callback) {
        TextApiRequest.create(context, method, params, callback).start();
    }

    /**
     * setFilter(2, reqType) runs before the report request is created, so it happens even if
     * creation or start fails.
     */
    @Override
    public void postReport(String reqType, String url, String headers, String body,
                           final AccountApiTask20 callback) {
        AccountSaveService.setFilter(Integer.valueOf(2), reqType);
        PostReportRequest.create(context, reqType, url, headers, body,
                callback).start();
    }

    /**
     * Same pattern as postReport, but with 4 as the filter value and no body argument.
     */
    @Override
    public void postRecord(String reqType, String url, String headers, final AccountApiTask07 callback) {
        AccountSaveService.setFilter(Integer.valueOf(4), reqType);
        PostRecordRequest.create(context, reqType, url, headers,
                callback).start();
    }

    /**
     * Delegates with null extra headers, so a call ends in submitWithHeaders and gets its
     * setFilter call. Note the parameter order: headers and body land in the algorithm and spec
     * slots there.
     */
    @Override
    public void submitSimple(String reqType, String url, String headers, String body,
                             final AccountApiTask08 callback) {
        submitWithHeaders(reqType, url, headers, body, null, callback);
    }

    /**
     * Unlike most siblings, this passes url rather than reqType as setFilter's key string, with
     * the value 4.
     */
    @Override
    public void submitWithHeaders(String reqType, String url, String algorithm, String spec,
                                  Map<String, String> extra, final AccountApiTask08 callback) {
        AccountSaveService.setFilter(Integer.valueOf(4), url);
        SubmitRequest.create(context, reqType, url, algorithm, spec,
                extra, callback).start();
    }

    /**
     * Uses 3 as the filter value keyed by reqType; the url and body go to the payload request
     * unchanged.
     */
    @Override
    public void submitPayload(final String reqType, final String url, String body, final AccountApiTask11 callback) {
        AccountSaveService.setFilter(Integer.valueOf(3), reqType);
        SubmitPayloadRequest.create(context, reqType, url, body,
                callback).start();
    }

    /**
     * Fills headers with null and routes through queryWithHeaders, so setFilter still runs once
     * per call.
     */
    @Override
    public void queryByCode(String reqType, String url, Integer code, String extra, AccountApiTask16 callback) {
        queryWithHeaders(reqType, url, code, extra, null, callback);
    }

    /**
     * The single place where QueryByCodeRequest is built; queryByCode and querySimple both end
     * here.
     */
    @Override
    public void queryWithHeaders(String reqType, String url, Integer code, String extra,
                                 Map<String, String> headers, AccountApiTask16 callback) {
        AccountSaveService.setFilter(Integer.valueOf(2), reqType);
        QueryByCodeRequest.create(context, reqType, url, code, extra, headers,
                callback).start();
    }

    /**
     * Two hops: passes a null code to queryByCode, which adds null headers. Example:
     * querySimple("t","u","x",cb) becomes queryWithHeaders("t","u",null,"x",null,cb).
     */
    @Override
    public void querySimple(String reqType, String url, String extra, AccountApiTask16 callback) {
        queryByCode(reqType, url, null, extra, callback);
    }

    /**
     * Passes null headers to fetchWithParams, which does the setFilter call.
     */
    @Override
    public void fetchWithType(String reqType, String url, String extra,
                              AccountApiTask18 callback) {
        fetchWithParams(reqType, url, extra, null, callback);
    }

    /**
     * setFilter(2, reqType) comes first, then the request with the optional headers map, which may
     * be null.
     */
    @Override
    public void fetchWithParams(String reqType, String url, String extra,
                                Map<String, String> headers, AccountApiTask18 callback) {
        AccountSaveService.setFilter(Integer.valueOf(2), reqType);
        FetchWithParamsRequest.create(context, reqType, url, extra, headers,
                callback).start();
    }

    /**
     * Delegates with a null params map to loadWithParams.
     */
    @Override
    public void loadBinding(String method, String extra, AccountApiTask17 callback) {
        loadWithParams(method, extra, null, callback);
    }

    /**
     * Here the setFilter key is the method argument, because this family has no separate reqType.
     */
    @Override
    public void loadWithParams(String method, String extra, Map<String, String> params,
                               AccountApiTask17 callback) {
        AccountSaveService.setFilter(Integer.valueOf(2), method);
        LoadBindingRequest.create(context, method, extra, params,
                callback).start();
    }

    /**
     * No arguments besides the callback; the request gets only the Context.
     */
    @Override
    public void registerListener(final AccountApiTask19 callback) {
        RegisterListenerRequest.create(context, callback).start();
    }

    /**
     * Uses the same LoadBindingRequest factory name as loadWithParams, but the int count picks a
     * different overload; setFilter(2, reqType) runs first.
     */
    @Override
    public void loadByCount(String reqType, String url, int count, Map params, AccountApiTask17 callback) {
        AccountSaveService.setFilter(Integer.valueOf(2), reqType);
        LoadBindingRequest.create(context, reqType, url, count, params,
                callback).start();
    }

    /**
     * The int id selects the RegisterListenerRequest overload that takes an id.
     */
    @Override
    public void registerListenerById(int id, final AccountApiTask19 callback) {
        RegisterListenerRequest.create(context, id,
                callback).start();
    }

    /**
     * Fixed order type 24 and a null url; only the module string varies.
     */
    @Override
    public void fetchCategory(String module, final AccountApiTask22 callback) {
        FetchListRequest.create(context, module, null,
                24, callback).start();
    }

    /**
     * Same as fetchCategory but with the fixed order type 8.
     */
    @Override
    public void fetchCategoryAlt(String reqType, final AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, null,
                8, callback).start();
    }

    /**
     * The caller supplies both url and order type; there is no range or sort argument.
     */
    @Override
    public void fetchPaged(String reqType, String url, int orderType, final AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, url,
                orderType, callback).start();
    }

    /**
     * Same as fetchPaged with the url set to null.
     */
    @Override
    public void fetchIndexed(String reqType, int orderType, final AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, null,
                orderType, callback).start();
    }

    /**
     * Passes -1 as the sort order. For example, fetchRange(t, u, 1, 20, cb) builds the same
     * request as fetchTriple(t, u, 1, 20, -1, cb).
     */
    @Override
    public void fetchRange(String reqType, String url, int orderType, int range, AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, url, orderType, range, -1, callback).start();
    }

    /**
     * Null-url form of fetchRange; the sort order is still -1.
     */
    @Override
    public void fetchRangeNoName(String reqType, int orderType, int range, AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, null, orderType, range, -1, callback).start();
    }

    /**
     * Full three-int form; the caller's sortOrder replaces the -1 that fetchRange passes.
     */
    @Override
    public void fetchTriple(String reqType, String url, int orderType, int param, int sortOrder, AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, url, orderType, param, sortOrder, callback).start();
    }

    /**
     * Null-url form of fetchTriple.
     */
    @Override
    public void fetchTripleNoName(String reqType, int orderType, int range, int sortOrder, AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, null, orderType, range, sortOrder, callback).start();
    }

    /**
     * Adds a query string and a fields int between range and callback; every value passes through
     * unchanged.
     */
    @Override
    public void fetchComplex(String reqType, String url, int filter, int range, String query, int sortOrder,
                             int fields, AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, url, filter, range, query, sortOrder, fields, callback).start();
    }

    /**
     * Null-url form of fetchComplex.
     */
    @Override
    public void fetchComplexNoName(String reqType, int filter, int range, String query, int sortOrder,
                                   int fields, AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, null, filter, range, query, sortOrder,
                fields, callback).start();
    }

    /**
     * fetchComplex plus two extra strings appended after fields.
     */
    @Override
    public void fetchComplexExt(String reqType, String url, int filter, int range, String query, int sortOrder,
                                int fields, String ext1, String ext2, AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, url, filter, range, query, sortOrder, fields, ext1, ext2, callback).start();
    }

    /**
     * Null-url form of fetchComplexExt.
     */
    @Override
    public void fetchComplexExtNoName(String reqType, int filter, int range, String query, int sortOrder, int fields,
                                      String ext1, String ext2, AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, null, filter, range, query, sortOrder, fields, ext1, ext2, callback).start();
    }

    /**
     * Takes a query and count in place of the int filter set, which selects a shorter
     * FetchListRequest overload.
     */
    @Override
    public void fetchByTypeAndCount(String reqType, String url, String query, int count, AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, url, query, count, callback).start();
    }

    /**
     * Same overload as fetchByTypeAndCount with the query set to null.
     */
    @Override
    public void fetchWithCountAlt(String reqType, String url, int count, AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, url, null, count, callback).start();
    }

    /**
     * Widest list form: fetchComplexExt plus a raw extra map.
     */
    @Override
    public void fetchFull(String reqType, String url, int filter, int range, String query, int sortOrder,
                          int fields, String ext1, String ext2, Map ext3, AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, url, filter, range, query, sortOrder, fields,
                ext1, ext2, ext3, callback).start();
    }

    /**
     * Null-url form of fetchFull.
     */
    @Override
    public void fetchFullNoName(String reqType, int filter, int range, String query, int sortOrder, int fields,
                                String ext1, String ext2, Map ext3, AccountApiTask22 callback) {
        FetchListRequest.create(context, reqType, null, filter, range, query, sortOrder, fields,
                ext1, ext2, ext3, callback).start();
    }

    /**
     * The leading int flags comes before reqType in the factory call, unlike every other
     * FetchListRequest call here.
     */
    @Override
    public void fetchByCode(int flags, String reqType, String url, int filter, int range, String query, String ext1,
                            String ext2, AccountApiTask22 callback) {
        FetchListRequest.create(context, flags, reqType, url, filter, range, query, ext1, ext2, callback).start();
    }

    /**
     * Fixes asString to true and defers to uploadFlagged.
     */
    @Override
    public void sendPkFullAlt(String method, String url, String token, String extra, final AccountApiTask21 callback) {
        uploadFlagged(method, url, token, extra, true, callback);
    }

    /**
     * The caller's asString flag goes to UploadRequest; no setFilter call is made.
     */
    @Override
    public void uploadFlagged(String method, String url, String token, String extra, boolean asString,
                              AccountApiTask21 callback) {
        UploadRequest.create(context, method, url, token, extra,
                asString, callback).start();
    }

    /**
     * The int httpMethod travels with the method and url key to CodeRequest.
     */
    @Override
    public void sendEgPlaceholder(String method, String urlMapKey, int httpMethod, CodeCallback callback) {
        CodeRequest.create(context, method, urlMapKey, httpMethod,
                callback).start();
    }

    /**
     * Same factory as sendEgPlaceholder with an extra params map appended.
     */
    @Override
    public void sendWithCodeParams(String method, String urlExtra, int httpMethod, Map paramsExtra, CodeCallback callback) {
        CodeRequest.create(context, method, urlExtra, httpMethod,
                paramsExtra, callback).start();
    }

    /**
     * Params-only request; there is no HTTP method argument, unlike the CodeRequest calls.
     */
    @Override
    public void sendWithCallback(String method, String paramsExtra, ParamsCallback callback) {
        ParamsRequest.create(context, method, paramsExtra,
                callback).start();
    }

    /**
     * CodeRequest overload that also takes an authCode map and a user token.
     */
    @Override
    public void sendWithCodeSign(String method, String paramsExtra, int httpMethod, Map authCode, String userToken,
                                 CodeCallback callback) {
        CodeRequest.create(context, method, paramsExtra, httpMethod, authCode, userToken,
                callback).start();
    }

    /**
     * ParamsRequest overload with authCode map and user token added.
     */
    @Override
    public void sendWithParamsSign(String method, String paramsExtra, Map authCode, String userToken,
                                   ParamsCallback callback) {
        ParamsRequest.create(context, method, paramsExtra, authCode, userToken, callback).start();
    }

    /**
     * Argument order for this overload is extraCode, paramsJson, remark, phone.
     */
    @Override
    public void postFormFull(String method, String extra, String mimeType, int extraCode,
                             String paramsJson, Map remark, String phone, PostFormCallback callback) {
        PostFormRequest.create(context, method, extra, mimeType,
                extraCode, paramsJson, remark,
                phone, callback).start();
    }

    /**
     * Another PostFormRequest overload: an int param takes the place of paramsJson, and phone
     * comes before the remark map, so the two overloads differ in argument order.
     */
    @Override
    public void postFormIndexed(String method, String extra, String mimeType, int extraCode, int param,
                                String phone, Map<String, String> remark, PostFormCallback callback) {
        PostFormRequest.create(context, method, extra, mimeType,
                extraCode, param, phone, remark,
                callback).start();
    }

    /**
     * setFilter(4, action) runs first; create and createAlternate differ only by factory, since
     * the arguments are identical.
     */
    @Override
    public void sendMapOt(String action, String method, int code, Map params, String preset,
                          final AccountApiTask09 callback) {
        AccountSaveService.setFilter(Integer.valueOf(4), action);
        TypedPostRequest.create(context, action, method, code, params,
                preset, callback).start();
   }

    /**
     * Same arguments and filter call as sendMapOt but built with TypedPostRequest.createAlternate.
     */
    @Override
    public void postWithTypeAlt(String action, String method, int code, Map params, String preset,
                                AccountApiTask09 callback) {
        AccountSaveService.setFilter(Integer.valueOf(4), action);
        TypedPostRequest.createAlternate(context, action, method, code, params,
                preset, callback).start();
    }

    /**
     * List request typed on CodeResponse items; field, type, code, timeframe and pagination map go
     * through as is.
     */
    @Override
    public void fetchListGn(String field, String type, int code, int timeframe, Map<String, String> pagination,
                            AbstractListTask<CodeResponse> callback) {
        CodeListRequest.create(context, field, type, code, timeframe,
                pagination, callback).start();
    }

    /**
     * Same argument shape as fetchListGn, but the list holds AccountDetail items from a different
     * request class.
     */
    @Override
    public void fetchListDq(String field, String type, int code, int timeframe, Map<String, String> pagination,
                            AbstractListTask<AccountDetail> callback) {
        AccountDetailListRequest.create(context, field, type, code, timeframe,
                pagination, callback).start();
    }

    /**
     * Map payload plus a token go to SignedSubmitRequest; no setFilter call.
     */
    @Override
    public void submitMapSigned(String method, Map payload, String token, AccountApiTask06 callback) {
        SignedSubmitRequest.create(context, method, payload, token, callback).start();
    }

    /**
     * Method and token only; the result arrives through an AccountInfoBinder.
     */
    @Override
    public void submitDx(String method, String token, AccountInfoBinder callback) {
        AccountInfoRequest.create(context, method, token, callback).start();
    }

    /**
     * Same shape as submitDx, answered through an AccountStatusBinder instead.
     */
    @Override
    public void submitDy(String method, String token, AccountStatusBinder callback) {
        AccountStatusRequest.create(context, method, token, callback).start();
    }

    /**
     * The int comes first here, then the action string.
     */
    @Override
    public void dispatchById(int method, String action, final AbstractStepHj callback) {
        DispatchRequest.create(context, method, action, callback).start();
    }

    /**
     * Action, type and phone are passed in that order.
     */
    @Override
    public void sendOo(String action, String type, String phone, AccountApiTask04 callback) {
        PhoneActionRequest.create(context, action, type, phone,
                callback).start();
    }

    /**
     * Four strings plus a user map; the five-string form below omits the map, and sendSimpleOn
     * also drops phone.
     */
    @Override
    public void sendMapOn(String action, String type, String user, String phone, Map userParams,
                          AccountApiTask03 callback) {
        UserPhoneRequest.create(context, action, type, user, phone,
                userParams, callback).start();
    }

    /**
     * Same factory name without the user map, so a different UserPhoneRequest overload is chosen.
     */
    @Override
    public void sendOn(String action, String type, String user, String phone,
                       AccountApiTask03 callback) {
        UserPhoneRequest.create(context, action, type, user, phone,
                callback).start();
    }

    /**
     * Shortest UserPhoneRequest overload, with neither phone nor map.
     */
    @Override
    public void sendSimpleOn(String action, String type, String user, AccountApiTask03 callback) {
        UserPhoneRequest.create(context, action, type, user,
                callback).start();
    }

    /**
     * Delegates with count 0 to sendWithIntOm.
     */
    @Override
    public void sendDefaultOm(String type, String action, String phone, String user, AccountApiTask02 callback) {
        sendWithIntOm(type, action, phone, user, 0, callback);
    }

    /**
     * Note the order: type before action, unlike the sendO* methods above that take action first.
     */
    @Override
    public void sendWithIntOm(String type, String action, String phone, String user, int count, AccountApiTask02 callback) {
        UserCountRequest.create(context, type, action, phone, user,
                count, callback).start();
    }

    /**
     * A null is placed in the third slot, between action and phone, of IndexedUserRequest.
     */
    @Override
    public void sendIndexedOm(String type, String action, String phone, int count, AccountApiTask02 callback) {
        IndexedUserRequest.create(context, type, action, null, phone, count,
                callback).start();
    }

    /**
     * Same as sendIndexedOm with the user appended after count.
     */
    @Override
    public void sendIndexedNamedOm(String type, String action, String phone, int count, String user, AccountApiTask02 callback) {
        IndexedUserRequest.create(context, type, action, null, phone, count, user,
                callback).start();
    }

    /**
     * Only the method name is sent.
     */
    @Override
    public void sendPj(String method, AccountApiTask23 callback) {
        MethodRequest.create(context, method,
                callback).start();
    }

    /**
     * No setFilter call; type sits in the fourth TokenRequest slot and page is the caller's value,
     * whereas the non-deprecated sendPk methods pass 0.
     */
    @Override
    @Deprecated
    public void sendDeprecated(String type, String attr, String extra, int page, AccountApiTask24 callback) {
        TokenRequest.create(context, null, null, null,
                type, attr, null, extra, page,
                callback).start();
    }

    /**
     * TokenRequest's first three slots choose where type goes, and each slot pairs with a
     * setFilter value: slot three with 5 here, slot two with 4 in sendPkAlt, slot one with 3 in
     * sendPkThird.
     */
    @Override
    public void sendPk(String type, String attr, String extra, AccountApiTask24 callback) {
        AccountSaveService.setFilter(Integer.valueOf(5), type);
        TokenRequest.create(context, null, null, type, null,
                attr, null, extra, 0,
                callback).start();
    }

    /**
     * Type in slot two, paired with setFilter(4, type); page is 0.
     */
    @Override
    public void sendPkAlt(String type, String attr, String extra, AccountApiTask24 callback) {
        AccountSaveService.setFilter(Integer.valueOf(4), type);
        TokenRequest.create(context, null, type, null, null,
                attr, null, extra, 0,
                callback).start();
    }

    /**
     * Type in slot one, paired with setFilter(3, type).
     */
    @Override
    public void sendPkThird(String type, String attr, String extra, AccountApiTask24 callback) {
        AccountSaveService.setFilter(Integer.valueOf(3), type);
        TokenRequest.create(context, type, null, null, null,
                attr, null, extra, 0,
                callback).start();
    }

    /**
     * Like sendPk but fills the three string slots after the type with path, authToken and
     * authType, where sendPk passes attr, null and extra.
     */
    @Override
    public void sendPkFull(String type, String path, String authToken, String authType,
                           AccountApiTask24 callback) {
        AccountSaveService.setFilter(Integer.valueOf(5), type);
        TokenRequest.create(context, null, null, type, null,
                path, authToken, authType, 0,
                callback).start();
    }

    /**
     * Same arguments as sendPkFull, with type moved to slot one and setFilter value 3.
     */
    @Override
    public void sendPkFullThird(String type, String path, String authToken, String authType,
                                AccountApiTask24 callback) {
        AccountSaveService.setFilter(Integer.valueOf(3), type);
        TokenRequest.create(context, type, null, null, null,
                path, authToken, authType, 0,
                callback).start();
    }

    /**
     * Slot-two form with attr, extra and authType in the trailing strings, and setFilter(4, type).
     */
    @Override
    public void sendPkFullAltPlaceholder(String type, String attr, String extra, String authType,
                                         AccountApiTask24 callback) {
        AccountSaveService.setFilter(Integer.valueOf(4), type);
        TokenRequest.create(context, null, type, null, null,
                attr, extra, authType, 0,
                callback).start();
    }

    /**
     * Delegates with a null params map.
     */
    @Override
    public void sendPl(String type, String code, AccountApiTask25 callback) {
        sendPlWithParams(type, code, null, callback);
    }

    /**
     * setFilter(5, type) runs before TypeCodeRequest is started.
     */
    @Override
    public void sendPlWithParams(String type, String code, Map<String, String> params,
                                 AccountApiTask25 callback) {
        AccountSaveService.setFilter(Integer.valueOf(5), type);
        TypeCodeRequest.create(context, type, code, params,
                callback).start();
    }

    /**
     * Single int code; sendCodeRangePh uses two ints, which selects another overload.
     */
    @Override
    public void sendCodePh(String field, String type, int code, AccountApiTask22 callback) {
        FieldCodeRequest.create(context, field, type, code,
                callback).start();
    }

    /**
     * Page and count select the two-int FieldCodeRequest overload.
     */
    @Override
    public void sendCodeRangePh(String field, String type, int page, int count, AccountApiTask22 callback) {
        FieldCodeRequest.create(context, field, type, page, count,
                callback).start();
    }

    /**
     * uid and status flag with the type; the named form also takes an int and a user string.
     */
    @Override
    public void sendFlagPm(String type, int uid, boolean status, AccountListTask02 callback) {
        FlagRequest.create(context, type, uid, status,
                callback).start();
    }

    /**
     * Extends sendFlagPm with an int array value and a user string.
     */
    @Override
    public void sendFlagNamedPm(String action, int uid, boolean status, int array, String user,
                                AccountListTask02 callback) {
        FlagRequest.create(context, action, uid, status, array, user,
                callback).start();
    }

    /**
     * Built with newInstance, taking only the Context and callback.
     */
    @Override
    public void registerPn(final MobileCheckListTask callback) {
        MobileCheckRequest.newInstance(context, callback).start();
    }

    /**
     * Field name and phone pass straight through.
     */
    @Override
    public void sendPi(String fieldName, String phone, AccountDataTask01 callback) {
        AccountDataRequest.create(context, fieldName, phone,
                callback).start();
    }

    /**
     * Four strings: action, user, phone, extra.
     */
    @Override
    public void sendOw(String action, String user, String phone, String extra,
                       AccountApiTask12 callback) {
        UserPhoneExtraRequest.create(context, action, user, phone, extra,
                callback).start();
    }

    /**
     * Type, action, phone order.
     */
    @Override
    public void sendOx(String type, String action, String phone, AccountApiTask13 callback) {
        TypeActionPhoneRequest.create(context, type, action, phone,
                callback).start();
    }

    /**
     * setFilter(2, action) runs before ActionUserRequest; the map form below does the same.
     */
    @Override
    public void sendOl(String action, String type, String user, String phone,
                       AccountApiTask01 callback) {
        AccountSaveService.setFilter(Integer.valueOf(2), action);
        ActionUserRequest.create(context, action, type, user, phone,
                callback).start();
    }

    /**
     * Same as sendOl with a user map added.
     */
    @Override
    public void sendMapOl(String action, String type, String user, String phone, Map userParams,
                          AccountApiTask01 callback) {
        AccountSaveService.setFilter(Integer.valueOf(2), action);
        ActionUserRequest.create(context, action, type, user, phone,
                userParams, callback).start();
    }

    /**
     * Single-method request; there is no setFilter call.
     */
    @Override
    public void sendFb(String method, AbstractStepHc callback) {
        SingleMethodRequest.create(context, method,
                callback).start();
    }

    /**
     * Delegates with a null data map.
     */
    @Override
    public void sendFa(String method, AbstractStepHb callback) {
        sendMapFa(method, null, callback);
    }

    /**
     * The data map may be null when called from sendFa.
     */
    @Override
    public void sendMapFa(String method, Map<String, String> data, AbstractStepHb callback) {
        MethodDataRequest.create(context, method, data, callback).start();
    }

    /**
     * Built with newInstance from the type string.
     */
    @Override
    public void sendEt(String type, WalletBinder callback) {
        QrcodeLoginFlow.newInstance(context, type, callback).start();
    }

    /**
     * Action and id pass through.
     */
    @Override
    public void sendFc(String action, String id, AbstractStepHd callback) {
        ActionIdRequest.create(context, action, id,
                callback).start();
    }

    /**
     * Action, code, token, id order into LocaleRequest.
     */
    @Override
    public void sendEg(String action, String code, String token, String id,
                       LocaleBinder callback) {
        LocaleRequest.create(context, action, code, token, id,
                callback).start();
    }

    /**
     * The boolean is the only request argument.
     */
    @Override
    public void sendEe(boolean value, final NetworkBinder callback) {
        NetworkRequest.create(context, value,
                callback).start();
    }

    /**
     * Context only.
     */
    @Override
    public void sendEf(DeviceBinder callback) {
        DeviceRequest.create(context, callback).start();
    }

    /**
     * The int oid is the only argument.
     */
    @Override
    public void sendEi(int oid, PolicyBinder callback) {
        PolicyRequest.create(context, oid, callback).start();
    }

    /**
     * Single code string.
     */
    @Override
    public void sendEk(String code, ProfileBinder callback) {
        ProfileRequest.create(context, code, callback).start();
    }

    /**
     * Key and password pair.
     */
    @Override
    public void sendFe(String key, String pwd, AbstractStepHf callback) {
        KeyPasswordRequest.create(context, key, pwd, callback).start();
    }

    /**
     * Same key and password shape, built via newInstance.
     */
    @Override
    public void sendDv(String key, String pwd, UserStateBinder callback) {
        UserStateRequest.newInstance(context, key, pwd, callback).start();
    }

    /**
     * The sendEv family calls setFilter(1, null) with no key before building its request.
     */
    @Override
    public void sendEv(String type, final CommentBinder callback) {
        AccountSaveService.setFilter(Integer.valueOf(1), null);
        CommentRequest.newInstance(context, type, callback).start();
    }

    /**
     * Integer id may be null; sendEvStrings relies on that.
     */
    @Override
    public void sendEvInteger(String action, String key, Integer id, final CommentBinder callback) {
        AccountSaveService.setFilter(Integer.valueOf(1), null);
        CommentKeyRequest.create(context, action, key, id,
                callback).start();
    }

    /**
     * The (Integer) cast on null makes the compiler pick the Integer-id overload, since an untyped
     * null here could also match the Map overload used by sendEvMap.
     */
    @Override
    public void sendEvStrings(String type, String key, final CommentBinder callback) {
        AccountSaveService.setFilter(Integer.valueOf(1), null);
        CommentKeyRequest.create(context, type, key, (Integer) null,
                callback).start();
    }

    /**
     * Map overload of CommentKeyRequest.create.
     */
    @Override
    public void sendEvMap(String action, String key, Map userParams, final CommentBinder callback) {
        AccountSaveService.setFilter(Integer.valueOf(1), null);
        CommentKeyRequest.create(context, action, key, userParams,
                callback).start();
    }

    /**
     * int status overload; sendEvDefault passes -1 here.
     */
    @Override
    public void sendEvIntMap(String handler, int status, Map userParams, final CommentBinder callback) {
        AccountSaveService.setFilter(Integer.valueOf(1), null);
        CommentKeyRequest.create(context, handler, status, userParams,
                callback).start();
    }

    /**
     * Fills status with -1 in the int-status overload.
     */
    @Override
    public void sendEvDefault(String handler, Map userParams, final CommentBinder callback) {
        AccountSaveService.setFilter(Integer.valueOf(1), null);
        CommentKeyRequest.create(context, handler, -1, userParams,
                callback).start();
    }

    /**
     * sendOz with a raw extra map added, built by a different request class.
     */
    @Override
    public void sendOyMap(String type, String code, String id, int platform, Map extra,
                          AccountApiTask14 callback) {
        PlatformExtraRequest.create(context, type, code, id, platform,
                extra, callback).start();
    }

    /**
     * Type, code, id and platform int only.
     */
    @Override
    public void sendOz(String type, String code, String id, int platform,
                       AccountApiTask15 callback) {
        PlatformRequest.create(context, type, code, id, platform,
                callback).start();
    }

    /**
     * Context and callback only.
     */
    @Override
    public void sendOrder(OrderBinder callback) {
        OrderRequest.newInstance(context, callback).start();
    }

    /**
     * Built via createDeleteRequest with the key.
     */
    @Override
    public void sendEm(String key, RouteBinder callback) {
        RouteRequest.createDeleteRequest(context, key, callback).start();
    }

    /**
     * Built via newInstanceForScene with the field string.
     */
    @Override
    public void sendEp(String field, FeedBinder callback) {
        FeedRequest.newInstanceForScene(context, field,
                callback).start();
    }

    /**
     * Single code string.
     */
    @Override
    public void sendEs(String code, CartBinder callback) {
        CartRequest.create(context, code, callback).start();
    }

    /**
     * Key and password.
     */
    @Override
    public void sendEl(String key, String pwd, ChannelBinder callback) {
        ChannelRequest.create(context, key, pwd, callback).start();
    }

    /**
     * Single key.
     */
    @Override
    public void sendEz(String key, ReminderBinder callback) {
        ReminderRequest.create(context, key, callback).start();
    }

    /**
     * Method, action, key order.
     */
    @Override
    public void sendDw(String method, String action, String key, SessionBinder callback) {
        SessionRequest.create(context, method, action, key,
                callback).start();
    }

    /**
     * Single key.
     */
    @Override
    public void sendEd(String key, CacheBinder callback) {
        CacheRequest.create(context, key, callback).start();
    }

    /**
     * Shared by sendFlagListEw and sendEw; type is an int code that has already been combined.
     */
    private void sendFlagCodesEw(boolean forceRefresh, int type, int limit, final MediaBinder callback) {
        MediaRequest.newInstance(context, forceRefresh, type,
                limit, callback).start();
    }

    /**
     * InfoType.combine folds the list into one int type before delegating; isLogin becomes the
     * forceRefresh argument.
     */
    @Override
    public void sendFlagListEw(boolean isLogin, List<InfoType> dataTypes, int limit,
                               MediaBinder callback) {
        sendFlagCodesEw(isLogin, InfoType.combine(dataTypes), limit, callback);
    }

    /**
     * Defaults: no forced refresh, the value of INFO_TYPE_1, and limit 0.
     */
    @Override
    public void sendEw(MediaBinder callback) {
        sendFlagCodesEw(false, InfoType.INFO_TYPE_1.getValue(), 0, callback);
    }

    /**
     * Context and callback only.
     */
    @Override
    public void sendDn(BaseTask<ListResult> callback) {
        ListResultRequest.create(context, callback).start();
    }

    /**
     * Key, password and an extra string.
     */
    @Override
    public void sendEj(String key, String pwd, String extra, TrackingBinder callback) {
        TrackingRequest.create(context, key, pwd, extra, callback).start();
    }

    /**
     * The int flags comes before the param string.
     */
    @Override
    public void sendEqById(int flags, String param, SearchBinder callback) {
        SearchRequest.create(context, flags, param, callback).start();
    }

    /**
     * CredentialRequest's first three slots choose where key goes: slot one here, slot two in
     * sendFhAlt, slot three in sendFhThird; pwd and token follow in each.
     */
    @Override
    public void sendFh(String key, String pwd, String token, AbstractStepHi callback) {
        CredentialRequest.create(context, key, null, null, pwd, token,
                callback).start();
    }

    /**
     * Key in the second slot.
     */
    @Override
    public void sendFhAlt(String key, String pwd, String token, AbstractStepHi callback) {
        CredentialRequest.create(context, null, key, null, pwd, token,
                callback).start();
    }

    /**
     * Key in the third slot.
     */
    @Override
    public void sendFhThird(String key, String pwd, String token, AbstractStepHi callback) {
        CredentialRequest.create(context, null, null, key, pwd, token,
                callback).start();
    }

    /**
     * Built via createMobileRequest.
     */
    @Override
    public void sendEo(String key, String pwd, BannerBinder callback) {
        BannerRequest.createMobileRequest(context, key, pwd, callback).start();
    }

    /**
     * setFilter(2, user) keys on the user argument, not the password.
     */
    @Override
    public void sendEu(String pwd, String user, ShareBinder callback) {
        AccountSaveService.setFilter(Integer.valueOf(2), user);
        ShareRequest.newInstance(context, pwd, user, callback).start();
    }

    /**
     * Key and task only.
     */
    @Override
    public void sendDl(String key, BaseTask<FlagResult> task) {
        FlagResultRequest.create(context, key, task).start();
    }

    /**
     * Context and callback only.
     */
    @Override
    public void sendFk(final AbstractStepHl callback) {
        StepCheckRequest.create(context, callback).start();
    }

    /**
     * The long code and params map pass through.
     */
    @Override
    public void sendLongFm(long code, Map params, AbstractModelDq callback) {
        CodeMapRequest.create(context, code, params,
                callback).start();
    }

    /**
     * Context and callback only.
     */
    @Override
    public void sendFl(final AbstractStepHm callback) {
        StepFetchRequest.create(context, callback).start();
    }

    /**
     * Type and user map pass through.
     */
    @Override
    public void sendFj(String type, Map userParams, final AbstractStepHk callback) {
        TypeMapRequest.create(context, type, userParams,
                callback).start();
    }
    /**
     * Method and data map go to LoginByTicketWrapper.
     */
    @Override
    public void sendMapFo(String method, Map data, AbstractModelDqAlt callback) {
        LoginByTicketWrapper.create(context, method, data, callback).start();
    }
    /**
     * Boxed Long and Boolean pass through as given, so nulls reach the factory.
     */
    @Override
    public void sendBoxedFn(Long delay, Boolean isProd, String token, AbstractModelDk callback) {
        UnbindAccountWrapper.create(context, delay, isProd, token, callback).start();
    }

    /**
     * Context and callback only.
     */
    @Override
    public void sendEa(final CanAwemeQuickLoginCallback callback) {
        CanAwemeQuickLoginTask.create(context, callback).start();
    }

    /**
     * Explicit form of the login request; sendEcCallback builds the same request from the stored
     * account.
     */
    @Override
    public void sendEcFlagged(String preset, boolean forceRefresh, String token, Integer type, Long platform,
                              String openId, AccountLoginCallback callback) {
        AccountLoginRequest.create(context, preset, forceRefresh, token, type,
                platform, openId, callback).start();
    }

    /**
     * Asynchronous: the login request starts only inside the query callback, so this method
     * returns before any request exists.
     */
    @Override
    public void sendEcCallback(final AccountLoginCallback listener) {
        ClientFactory2.getInstance().queryCurrentAccount(new SingleQueryCallback() {
            @Override
            public void onSuccess(AccountRecord record) {
                int type = record.getType();
                // A record of type 7 is not logged in with; saved data is cleared first and the
                // whole lookup runs again.
                if (type == 7) {
                    // Clear the saved account data, then retry
                    AccountSaveService.deleteAll(new ResultCallback3() {
                        @Override
                        public void onSuccess() {
                            // Re-entering the method queries the current account again after the
                            // deletion.
                            sendEcCallback(listener);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            // Built with false and 10035, then errorCode and errorMessage are
                            // overwritten with the deletion's failure values.
                            AccountLoginResponse result = new AccountLoginResponse(false, 10035);
                            result.errorCode = i;
                            result.errorMessage = s;
                            listener.onFailure(result, i);
                        }
                    });
                    return;
                }
                // The platform int comes from FieldValidator.toPlatform on the record type.
                int platform = FieldValidator.toPlatform(type);
                // An open id is sent only for type 6 records; any other type sends null.
                String openId = type == 6 ? record.getOpenId() : null;
                String accountId = String.valueOf(record.getAccountId());
                String an = record.getSecondaryId();
                // TextUtils.isEmpty is true for null or "", so the account id path is taken when
                // there is no secondary id. Example: no secondary id and account id 42 gives
                // String.valueOf(42), "42", with flag false.
                if (!TextUtils.isEmpty(an)) {
                    // With a secondary id, that id is the first string and the flag is true.
                    AccountLoginRequest.create(context, an, true, null, platform,
                            record.getPlatformUid(), openId, listener).start();
                } else {
                    // Fallback: the account id as a string with the flag false.
                    AccountLoginRequest.create(context, accountId, false, null, platform,
                                record.getPlatformUid(), openId, listener).start();
                }
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                // Same failure response shape as the deletion failure; errno also goes as the
                // second argument.
                AccountLoginResponse result = new AccountLoginResponse(false, 10035);
                result.errorCode = errno;
                result.errorMessage = errmsg;
                listener.onFailure(result, errno);
            }
        });
    }

    /**
     * setFilter(7, null) runs before the request is built with createOneLoginRequest.
     */
    @Override
    public void sendEn(String m, QueueBinder callback) {
        AccountSaveService.setFilter(Integer.valueOf(7), null);
        QueueRequest.createOneLoginRequest(context, m, callback).start();
    }

    /**
     * Explicit form behind sendPdCallback; setFilter(7, null) runs first here but not on the
     * callback path.
     */
    @Override
    public void sendPdFlagged(String method, boolean asString, String body, Integer uid, Long authFlag,
                              String extra, AccountListTask01 callback) {
        AccountSaveService.setFilter(Integer.valueOf(7), null);
        AccountListRequest.create(context, method, asString, body, uid,
                authFlag, extra, callback).start();
    }

    /**
     * Mirrors sendEcCallback, with AccountListRequest and AccountDetail failures in place of the
     * login types.
     */
    @Override
    public void sendPdCallback(final AccountListTask01 listener) {
        ClientFactory2.getInstance().queryCurrentAccount(new SingleQueryCallback() {
            @Override
            public void onSuccess(AccountRecord record) {
                int type = record.getType();
                // Type 7 records trigger deletion of saved data and a fresh call to this method.
                if (type == 7) {
                    // Clear the saved account data, then retry
                    AccountSaveService.deleteAll(new ResultCallback3() {
                        @Override
                        public void onSuccess() {
                            sendPdCallback(listener);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            // Built with false and 10037, then overwritten with the deletion's
                            // error code and message.
                            AccountDetail detail = new AccountDetail(false, 10037);
                            detail.errorCode = i;
                            detail.errorMessage = s;
                            listener.onFailure(detail, i);
                        }
                    });
                    return;
                }
                // Platform, open id and id choice follow the same rules as in sendEcCallback.
                int platform = FieldValidator.toPlatform(type);
                String openId = type == 6 ? record.getOpenId() : null;
                String accountId = String.valueOf(record.getAccountId());
                String an = record.getSecondaryId();
                // A non-empty secondary id is used with flag true; otherwise the stringified
                // account id goes with false.
                if (!TextUtils.isEmpty(an)) {
                    AccountListRequest.create(context, an, true, null, platform,
                            record.getPlatformUid(), openId, listener).start();
                } else {
                    AccountListRequest.create(context, accountId, false, null, platform,
                            record.getPlatformUid(), openId, listener).start();
                }
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                // Query failure reports 10037 with the query's errno and message.
                AccountDetail detail = new AccountDetail(false, 10037);
                detail.errorCode = errno;
                detail.errorMessage = errmsg;
                listener.onFailure(detail, errno);
            }
        });
    }

    /**
     * TaskStateRequest's first three slots choose where type goes: slot one here, slot two in
     * sendDtAlt, slot three in sendDtThird.
     */
    @Override
    public void sendDt(String type, String sd, String sk, final TaskStateBinder callback) {
        TaskStateRequest.create(context, type, null, null,
                sd, sk, callback).start();
    }

    /**
     * Type in the second slot.
     */
    @Override
    public void sendDtAlt(String type, String sd, String sk, final TaskStateBinder callback) {
        TaskStateRequest.create(context, null, type, null,
                sd, sk, callback).start();
    }

    /**
     * Type in the third slot.
     */
    @Override
    public void sendDtThird(String type, String sd, String sk, final TaskStateBinder callback) {
        TaskStateRequest.create(context, null, null, type,
                sd, sk, callback).start();
    }

    /**
     * Single action string.
     */
    @Override
    public void sendDu(String action, final ConfigBinder callback) {
        RemoveUserRequest.create(context, action, callback).start();
    }

    /**
     * Context and callback only.
     */
    @Override
    public void sendFg(final AbstractStepHh callback) {
        StepQueryRequest.create(context, callback).start();
    }

    /**
     * Context and callback only.
     */
    @Override
    public void sendDz(PaymentBinder callback) {
        BindVisitorAccountTask.create(context, callback).start();
    }

    /**
     * Key and password.
     */
    @Override
    public void sendEx(String key, String pwd, StoreBinder callback) {
        StoreRequest.create(context, key, pwd, callback).start();
    }

    /**
     * Action, data key, uid and token pass in order.
     */
    @Override
    public void sendEy(String action, String dataKey, String uid, String token, NoticeBinder callback) {
        NoticeRequest.create(context, action, dataKey, uid, token,
                callback).start();
    }

    /**
     * Type, action and raw params go to AccountDetailRequest, with the result typed as
     * AccountDetail.
     */
    @Override
    public void sendMapDq(String type, String action, Map params, final BaseTask<AccountDetail> callback) {
        AccountDetailRequest.create(context,
                type,
                action,
                params,
                callback).start();
    }

    /**
     * Context and callback only.
     */
    @Override
    public void sendEb(final LoginBinder callback) {
        LoginRequest.create(context, callback).start();
    }

    /**
     * String map passes straight through; results arrive as a list of PasswordStatusResponse.
     */
    @Override
    public void sendMapGj(Map<String, String> data, final AbstractListTask<PasswordStatusResponse> callback) { PasswordStatusRequest.create(context, data, callback).start(); }

    /**
     * Built with newInstance from a handler scene and a string map.
     */
    @Override
    public void sendMapCallbackDq(String handlerScene, Map<String, String> data, final AbstractListTask<AccountDetail> callback) { AccountDetailMapRequest.newInstance(context, handlerScene, data, callback).start(); }
}
