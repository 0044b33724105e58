/*
 * Declares the account request surface as a long list of overloads named request, plus send and
 * dispatch. Each one ends in the callback, binder, step, model or task that receives the outcome.
 * Java picks an overload by the number and static types of the arguments, so when the leading
 * parameters match, the trailing callback type decides which call runs. Some deprecated request
 * overloads share their exact parameter lists with send and dispatch methods. Result-typed tasks
 * tie these calls to ListResult, FlagResult, TextResult and the AccountDetail and CodeResponse
 * payloads.
 */
package gsdk.library.wrapper_account;

import java.util.List;
import java.util.Map;

public interface RequestApi {
    /**
     * Has the same value, 1001, as BaseResult.CODE_1001 and StatusCodes.CODE_1001. As an interface
     * field it is implicitly public static final.
     */
    public static final int CODE_1001 = 1001;
    public static final int VALUE_30 = 30;

    /**
     * Declares no members of its own and only inherits the EventTypes constants, so an implementer
     * can read them unqualified.
     */
    public interface RequestApiExtension extends EventTypes {
    }

    void request(int i, PolicyBinder policyBinder);

    /**
     * Deprecated, so calls still compile but with a warning. The non-deprecated
     * request(AccountStateCallback) takes the same callback without the int.
     */
    @Deprecated
    void request(int i, AccountStateCallback accountStateCallback);

    void request(int i, String str, SearchBinder searchBinder);

    void request(int i, String str, AbstractTypedStep abstractTypedStep);

    void request(int i, String str, String str2, int i2, int i3, String str3, String str4, String str5, SendCodeCallback sendCodeCallback);

    /**
     * The long comes first here, unlike the String-first overloads. The raw Map lets any key and
     * value types through without a compiler check.
     */
    void request(long value, Map map, AbstractUserModel abstractUserModel);

    /**
     * The only single-argument overload typed on a result: its task is typed to receive a
     * ListResult, whose getItems holds the list.
     */
    void request(BaseTask<ListResult> baseTask);

    /**
     * This and the following single-argument overloads differ only in parameter type, so
     * request(null) does not compile. A cast such as (LoginBinder) null picks one of them.
     */
    void request(PaymentBinder paymentBinder);

    void request(ReportBinder reportBinder);

    void request(LoginBinder loginBinder);

    void request(SyncBinder syncBinder);

    void request(DeviceBinder deviceBinder);

    void request(OrderBinder orderBinder);

    void request(MediaBinder mediaBinder);

    void request(AbstractFetchStep abstractFetchStep);

    void request(AbstractRefreshStep abstractRefreshStep);

    void request(AbstractSyncStep abstractSyncStep);

    void request(AccountListCallback accountListCallback);

    void request(AccountStateCallback accountStateCallback);

    void request(MobileCheckListTask mobileCheckListTask);

    /**
     * The boxed Long and Boolean parameters accept null, which the primitive long and boolean
     * parameters in other overloads cannot.
     */
    void request(Long l, Boolean bool, String str, AbstractStatusModel abstractStatusModel);

    /**
     * These SendCodeCallback overloads start with one String and then ints, and the argument count
     * tells them apart. Each has a deprecated twin with one extra String after the first.
     */
    void request(String str, int i, int i2, int i3, SendCodeCallback sendCodeCallback);

    void request(String str, int i, int i2, SendCodeCallback sendCodeCallback);

    void request(String str, int i, int i2, String str2, int i3, int i4, SendCodeCallback sendCodeCallback);

    void request(String str, int i, int i2, String str2, int i3, int i4, String str3, String str4, SendCodeCallback sendCodeCallback);

    /**
     * Same as the previous overload, plus a raw Map before the callback.
     */
    void request(String str, int i, int i2, String str2, int i3, int i4, String str3, String str4, Map map, SendCodeCallback sendCodeCallback);

    void request(String str, int i, SendCodeCallback sendCodeCallback);

    void request(String str, int i, Map map, CommentBinder commentBinder);

    /**
     * One of two AccountSearchCallback forms. This one adds an int and a String after the boolean.
     */
    void request(String str, int i, boolean flag, int i2, String str2, AccountSearchCallback accountSearchCallback);

    void request(String str, int i, boolean flag, AccountSearchCallback accountSearchCallback);

    /**
     * Its task is typed on FlagResult, whose isRetryable exposes the ansible_retry flag.
     */
    void request(String str, BaseTask<FlagResult> baseTask);

    /**
     * The String-plus-listener overloads around here all share the leading String, so request("x",
     * null) matches every one of them and fails to compile. The second argument needs a declared
     * type.
     */
    void request(String str, ConfigBinder configBinder);

    void request(String str, CacheBinder cacheBinder);

    void request(String str, ProfileBinder profileBinder);

    void request(String str, RouteBinder routeBinder);

    void request(String str, QueueBinder queueBinder);

    void request(String str, FeedBinder feedBinder);

    void request(String str, CartBinder cartBinder);

    void request(String str, WalletBinder walletBinder);

    void request(String str, CommentBinder commentBinder);

    void request(String str, ReminderBinder reminderBinder);

    void request(String str, AbstractQueryStep abstractQueryStep);

    void request(String str, AbstractCheckStep abstractCheckStep);

    void request(String str, SendCodeCallback sendCodeCallback);

    /**
     * Deprecated, and the only overload that takes a LegacyLoginCallback.
     */
    @Deprecated
    void request(String str, LegacyLoginCallback legacyLoginCallback);

    @Deprecated
    void request(String str, String str2, int i, int i2, int i3, SendCodeCallback sendCodeCallback);

    @Deprecated
    void request(String str, String str2, int i, int i2, SendCodeCallback sendCodeCallback);

    @Deprecated
    void request(String str, String str2, int i, int i2, String str3, int i3, int i4, SendCodeCallback sendCodeCallback);

    @Deprecated
    void request(String str, String str2, int i, int i2, String str3, int i3, int i4, String str4, String str5, SendCodeCallback sendCodeCallback);

    @Deprecated
    void request(String str, String str2, int i, int i2, String str3, int i3, int i4, String str4, String str5, Map map, SendCodeCallback sendCodeCallback);

    /**
     * The Map is typed Map<String,String> and the task is typed on CodeResponse. Erasure hides
     * both type arguments at runtime, so any overload added beside this one must still differ in
     * raw parameter types.
     */
    void request(String str, String str2, int i, int i2, Map<String, String> map, AbstractListTask<CodeResponse> abstractListTask);

    void request(String str, String str2, int i, ThemeBinder themeBinder);

    @Deprecated
    void request(String str, String str2, int i, SendCodeCallback sendCodeCallback);

    void request(String str, String str2, int i, Map map, ThemeBinder themeBinder);

    void request(String str, String str2, int i, Map map, CodeStatusCallback codeStatusCallback);

    void request(String str, String str2, int i, Map map, String str3, ThemeBinder themeBinder);

    void request(String str, String str2, int i, Map map, String str3, VerifyCodeCallback verifyCodeCallback);

    void request(String str, String str2, UserStateBinder userStateBinder);

    void request(String str, String str2, AccountInfoBinder accountInfoBinder);

    void request(String str, String str2, AccountStatusBinder accountStatusBinder);

    void request(String str, String str2, ChannelBinder channelBinder);

    void request(String str, String str2, BannerBinder bannerBinder);

    void request(String str, String str2, ShareBinder shareBinder);

    void request(String str, String str2, CommentBinder commentBinder);

    void request(String str, String str2, StoreBinder storeBinder);

    void request(String str, String str2, AbstractVerifyStep abstractVerifyStep);

    void request(String str, String str2, AbstractSubmitStep abstractSubmitStep);

    void request(String str, String str2, AbstractConfirmStep abstractConfirmStep);

    void request(String str, String str2, CodeStatusCallback codeStatusCallback);

    void request(String str, String str2, AccountDataCallback accountDataCallback);

    void request(String str, String str2, AuthCallback authCallback);

    void request(String str, String str2, Integer num, CommentBinder commentBinder);

    /**
     * The Integer is boxed, so an int argument autoboxes and null is also accepted. The next
     * overload is this one plus a typed Map.
     */
    void request(String str, String str2, Integer num, String str3, QuickLoginCallback quickLoginCallback);

    void request(String str, String str2, Integer num, String str3, Map<String, String> map, QuickLoginCallback quickLoginCallback);

    void request(String str, String str2, String str3, int i, int i2, String str4, Map<String, String> map, ChangeMobileCallback changeMobileCallback);

    /**
     * The four overloads that take three Strings and an int differ only in callback type:
     * CodeLoginCallback, CheckCodeCallback, and the deprecated SendCodeCallback and
     * AccountLoginCallback.
     */
    void request(String str, String str2, String str3, int i, CodeLoginCallback codeLoginCallback);

    void request(String str, String str2, String str3, int i, CheckCodeCallback checkCodeCallback);

    @Deprecated
    void request(String str, String str2, String str3, int i, SendCodeCallback sendCodeCallback);

    @Deprecated
    void request(String str, String str2, String str3, int i, AccountLoginCallback accountLoginCallback);

    void request(String str, String str2, String str3, int i, String str4, CodeLoginCallback codeLoginCallback);

    void request(String str, String str2, String str3, int i, String str4, Map map, String str5, ChangeMobileCallback changeMobileCallback);

    void request(String str, String str2, String str3, int i, Map map, RegisterCallback registerCallback);

    /**
     * Three Strings followed by a listener form the largest family here. send and dispatch repeat
     * this shape for TaskStateBinder, AbstractBindStep and AccountLoginCallback.
     */
    void request(String str, String str2, String str3, TaskStateBinder taskStateBinder);

    void request(String str, String str2, String str3, AccountLinkBinder accountLinkBinder);

    void request(String str, String str2, String str3, EventTypesHolder eventTypesHolder);

    void request(String str, String str2, String str3, AbstractBindStep abstractBindStep);

    void request(String str, String str2, String str3, PasswordLoginCallback passwordLoginCallback);

    void request(String str, String str2, String str3, EmailLoginCallback emailLoginCallback);

    void request(String str, String str2, String str3, BindMobileCallback bindMobileCallback);

    void request(String str, String str2, String str3, BindEmailCallback bindEmailCallback);

    void request(String str, String str2, String str3, UnbindCallback unbindCallback);

    void request(String str, String str2, String str3, QuickLoginCallback quickLoginCallback);

    void request(String str, String str2, String str3, ChangePasswordCallback changePasswordCallback);

    void request(String str, String str2, String str3, AccountLoginCallback accountLoginCallback);

    /**
     * Has the same parameter types as the CodeLoginCallback overload that takes three Strings, an
     * int and a String, but in a different order. A misplaced int therefore selects the other
     * overload without a compile error.
     */
    void request(String str, String str2, String str3, String str4, int i, CodeLoginCallback codeLoginCallback);

    void request(String str, String str2, String str3, String str4, VerificationBinder verificationBinder);

    void request(String str, String str2, String str3, String str4, NoticeBinder noticeBinder);

    void request(String str, String str2, String str3, String str4, PhoneLoginCallback phoneLoginCallback);

    void request(String str, String str2, String str3, String str4, CodeLoginCallback codeLoginCallback);

    void request(String str, String str2, String str3, String str4, PasswordLoginCallback passwordLoginCallback);

    void request(String str, String str2, String str3, String str4, ResetPasswordCallback resetPasswordCallback);

    void request(String str, String str2, String str3, String str4, LogoutCallback logoutCallback);

    void request(String str, String str2, String str3, String str4, EmailRegisterCallback emailRegisterCallback);

    void request(String str, String str2, String str3, String str4, SetPasswordCallback setPasswordCallback);

    void request(String str, String str2, String str3, String str4, AccountLoginCallback accountLoginCallback);

    void request(String str, String str2, String str3, String str4, Map map, PhoneLoginCallback phoneLoginCallback);

    void request(String str, String str2, String str3, String str4, Map map, PasswordLoginCallback passwordLoginCallback);

    void request(String str, String str2, String str3, String str4, Map<String, String> map, ResetPasswordCallback resetPasswordCallback);

    /**
     * The boolean is what sets this SetPasswordCallback overload apart from the four-String one
     * without it.
     */
    void request(String str, String str2, String str3, String str4, boolean flag, SetPasswordCallback setPasswordCallback);

    void request(String str, String str2, String str3, Map<String, String> map, ChangePasswordCallback changePasswordCallback);

    /**
     * Takes a raw Map and a task typed on AccountDetail. The three overloads that follow keep the
     * same leading types and change only the Map's type arguments or the callback.
     */
    void request(String str, String str2, Map map, BaseTask<AccountDetail> baseTask);

    void request(String str, String str2, Map map, CommentBinder commentBinder);

    void request(String str, String str2, Map<String, String> map, CodeStatusCallback codeStatusCallback);

    void request(String str, String str2, Map<String, String> map, AuthCallback authCallback);

    void request(String str, String str2, Map map, String str3, AbstractSubmitStep abstractSubmitStep);

    /**
     * Raw and typed Map overloads with one leading String sit side by side. Because the Map's type
     * arguments are erased, only the last parameter distinguishes them.
     */
    void request(String str, Map<String, String> map, AbstractListTask<AccountDetail> abstractListTask);

    /**
     * Its task is typed on TextResult, whose getValue returns the stored string.
     */
    void request(String str, Map map, BaseTask<TextResult> baseTask);

    void request(String str, Map map, CommentBinder commentBinder);

    void request(String str, Map<String, String> map, AbstractQueryStep abstractQueryStep);

    void request(String str, Map map, AbstractParamStep abstractParamStep);

    void request(String str, Map map, AbstractInfoModel abstractInfoModel);

    void request(String str, Map map, String str2, TicketLoginCallback ticketLoginCallback);

    /**
     * Has the same seven-parameter shape as the next overload and differs only in the listener.
     * The boxed Integer and Long accept null.
     */
    void request(String str, boolean flag, String str2, Integer num, Long l, String str3, SyncBinder syncBinder);

    void request(String str, boolean flag, String str2, Integer num, Long l, String str3, AccountListCallback accountListCallback);

    void request(Map<String, String> map, AbstractListTask<PasswordStatusResponse> abstractListTask);

    void request(boolean flag, NetworkBinder networkBinder);

    /**
     * The only overload that takes a List, here of ListItem, with a boolean before it and an int
     * before the MediaBinder.
     */
    void request(boolean flag, List<ListItem> list, int i, MediaBinder mediaBinder);

    /**
     * The send overloads reuse request parameter shapes. send(String, String, int, int,
     * SendCodeCallback) exactly matches a deprecated request overload, so the method name alone
     * selects which one runs.
     */
    void send(String str, SendCodeCallback sendCodeCallback);

    void send(String str, String str2, int i, int i2, SendCodeCallback sendCodeCallback);

    void send(String str, String str2, int i, int i2, Map<String, String> map, AbstractListTask<AccountDetail> abstractListTask);

    void send(String str, String str2, int i, SendCodeCallback sendCodeCallback);

    void send(String str, String str2, int i, Map map, String str3, VerifyCodeCallback verifyCodeCallback);

    void send(String str, String str2, String str3, TaskStateBinder taskStateBinder);

    void send(String str, String str2, String str3, AbstractBindStep abstractBindStep);

    void send(String str, String str2, String str3, AccountLoginCallback accountLoginCallback);

    void send(String str, String str2, String str3, String str4, AccountLoginCallback accountLoginCallback);

    /**
     * Has the same parameter list as the deprecated request(String, String, int, SendCodeCallback)
     * and as the send overload with that list. It is a separate method from BaseTask.dispatch,
     * which takes a result.
     */
    void dispatch(String str, String str2, int i, SendCodeCallback sendCodeCallback);

    void dispatch(String str, String str2, String str3, TaskStateBinder taskStateBinder);

    void dispatch(String str, String str2, String str3, AbstractBindStep abstractBindStep);

    void dispatch(String str, String str2, String str3, AccountLoginCallback accountLoginCallback);

    void dispatch(String str, String str2, String str3, String str4, AccountLoginCallback accountLoginCallback);
}
