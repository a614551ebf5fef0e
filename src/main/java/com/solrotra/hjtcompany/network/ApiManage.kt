/*
 * Declares the Retrofit service for the app's backend: each method maps to one HTTP request, and
 * its result arrives as an RxJava `Observable` wrapped in `Entity`, `EntityList` or `EntityRows`.
 * Paths are relative, so Retrofit resolves them against the base URL of the instance that builds
 * this interface, unless a method takes an `@Url`. Two path families appear: `CWRService/...`
 * endpoints that mostly POST an untyped body and pick an action through a fixed query string, and
 * `app/...`, `hjt/...` and `labour/...` endpoints that mostly take typed query parameters. The
 * interface holds no state and enforces no call order.
 */
package com.solrotra.hjtcompany.network

import com.solrotra.hjtcompany.App
import com.solrotra.hjtcompany.domain.AccountPower
import com.solrotra.hjtcompany.domain.Advert
import com.solrotra.hjtcompany.domain.ApplyCompanyCheck
import com.solrotra.hjtcompany.domain.ApplyCompanyRecord
import com.solrotra.hjtcompany.domain.ApplyStaffRecord
import com.solrotra.hjtcompany.domain.CheckCode
import com.solrotra.hjtcompany.domain.CheckFirstLoginResult
import com.solrotra.hjtcompany.domain.CheckOffCom
import com.solrotra.hjtcompany.domain.CompanyEntity
import com.solrotra.hjtcompany.domain.ContactEntity
import com.solrotra.hjtcompany.domain.CurrStaffInfo
import com.solrotra.hjtcompany.domain.DictProjectLinks
import com.solrotra.hjtcompany.domain.EmployeeDetail
import com.solrotra.hjtcompany.domain.EmployeeInfo
import com.solrotra.hjtcompany.domain.EmployeeInfoList
import com.solrotra.hjtcompany.domain.EmployeeList
import com.solrotra.hjtcompany.domain.Entity
import com.solrotra.hjtcompany.domain.EntityList
import com.solrotra.hjtcompany.domain.EntityRows
import com.solrotra.hjtcompany.domain.EnumEntity
import com.solrotra.hjtcompany.domain.Exam
import com.solrotra.hjtcompany.domain.ExamRecord
import com.solrotra.hjtcompany.domain.ExamResult
import com.solrotra.hjtcompany.domain.GjtDictList
import com.solrotra.hjtcompany.domain.GjtMessage
import com.solrotra.hjtcompany.domain.GjtMessageDeatil
import com.solrotra.hjtcompany.domain.HelpAndFeedback
import com.solrotra.hjtcompany.domain.HjtProject
import com.solrotra.hjtcompany.domain.HjtProjectInfo
import com.solrotra.hjtcompany.domain.HomeBannerAndNews
import com.solrotra.hjtcompany.domain.HomeModule
import com.solrotra.hjtcompany.domain.LearnRecord
import com.solrotra.hjtcompany.domain.LessonDetail
import com.solrotra.hjtcompany.domain.LessonInfo
import com.solrotra.hjtcompany.domain.LoginData
import com.solrotra.hjtcompany.domain.ProjectMemberEntity
import com.solrotra.hjtcompany.domain.RemainTime
import com.solrotra.hjtcompany.domain.Role
import com.solrotra.hjtcompany.domain.ShareCompanyData
import com.solrotra.hjtcompany.domain.StaffInfo
import com.solrotra.hjtcompany.domain.StaffTransfer
import com.solrotra.hjtcompany.domain.Team
import com.solrotra.hjtcompany.domain.UnreadMsgCount
import com.solrotra.hjtcompany.domain.UploadFileResult
import com.solrotra.hjtcompany.domain.UserInfo
import com.solrotra.hjtcompany.domain.VideoConfig
import com.solrotra.hjtcompany.domain.upgrade
import com.solrotra.hjtcompany.util.AdvertInfo
import com.solrotra.hjtcompany.util.AppUtil

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit implements this interface with a runtime proxy, so every method needs an HTTP method
 * annotation and annotated parameters. Kotlin default values here are applied only by Kotlin
 * callers; the proxy always receives the full argument list, and Java callers must pass every
 * argument.
 */
interface ApiManage {
    @POST("app/company/account/login")
    fun postLogin(@Body body: Any): Observable<Entity<String>>

    @POST("CWRService/ServletUpdateUserInf?action=currentBindPhone")
    fun checkBindPhone(@Body body: Any?): Observable<Entity<Any?>>

    /**
     * Three query parameters are sent: for example, `sendSms(m, b)` requests
     * `hjt/sms/getverifycode?phone=m&business=b&plat=COM_APP`, because `plat` falls back to the
     * default.
     */
    @GET("hjt/sms/getverifycode")
    fun sendSms(
            @Query("phone") mobile: String,
            @Query("business") business: String,
            @Query("plat") type: String = "COM_APP"
    ): Observable<Entity<Any?>>

    /**
     * This uses the same `phone`, `business` and `plat` keys and the same `plat` default as
     * `sendSms`, and adds `verifycode`.
     */
    @GET("hjt/sms/checkverifycode")
    fun mobileSafeCheck(
            @Query("phone") mobile: String,
            @Query("verifycode") verifycode: String,
            @Query("business") business: String,
            @Query("plat") type: String = "COM_APP"
    ): Observable<Entity<String>>

    /**
     * This is the same servlet as `checkBindPhone`; only the fixed `action` value differs.
     */
    @POST("CWRService/ServletUpdateUserInf?action=updateUserName")
    fun updateUserName(@Body body: Any?): Observable<Entity<Any?>>

    /**
     * 注册
     */
    @POST("app/company/account/register")
    fun register(@Body body: Any): Observable<Entity<Any?>>

    /**
     * 忘记密码
     */
    @GET("app/company/account/resetpassword")
    fun resetPassword(@QueryMap map: Map<String, String>): Observable<Entity<Any?>>

    /**
     * 邀请员工加入
     * */
    @POST("app/company/staff/invite")
    fun invitStaffJoin(@Body body: Any?): Observable<Entity<Any>>

    /**
     * app升级信息
     * @param packageName app包名
     * @param versionCode 版本号
     * */
    @GET
    fun getUpgradeInfo(
            @Url url: String,
            @Query("packageName") packageName: String = AppUtil.getPackageName(App.app),
            @Query("versionCode") versionCode: Int = AppUtil.getVersionCode(App.app)
    ): Observable<Entity<upgrade?>>

    /**
     * This overload builds the URL from a fixed path and three required queries. The two-overload
     * pair is resolved by argument count, and `getUrl` and `getOutputFillUrl` reach the same path
     * with their query values fixed in the annotation.
     */
    @GET("app/client/geturl")
    fun getThirdPartyToken(
            @Query("clientId") clientId: String,
            @Query("urlClientId") urlClientId: String,
            @Query("menuType") menuType: String
    ): Observable<Entity<String?>>

    @GET
    fun getThirdPartyToken(@Url url: String): Observable<Entity<String?>>

    /**
     * This is the same `MessageShare` servlet as the message endpoints below, but its result is
     * read as `LoginData`.
     */
    @POST("CWRService/MessageShare?action=getHomePageData")
    fun getHomeData(@Body body: Any): Observable<Entity<LoginData?>>

    /**
     * The employee detail is parsed into `EmployeeDetail`, the same type that
     * `addPrjComTeamForApp` returns.
     */
    @POST("CWRService/RegisterEmpQuery")
    fun getEmployeeDetailInfo(@Body body: Any): Observable<Entity<EmployeeDetail?>>

    @POST("CWRService/ServletUpdateUserInf?action=updateUserPhoto")
    fun updateUserPhoto(@Body body: Any?): Observable<Entity<Any?>>

    /**
     * Six of the seven `DictList*` endpoints share this shape: an untyped POST body and a
     * `GjtDictList` result. Only `getDictListProjectLinks` differs.
     */
    @POST("CWRService/DictListCompany")
    fun getDictListCompany(@Body body: Any): Observable<Entity<GjtDictList?>>

    @POST("CWRService/DictListDept")
    fun getDictListDept(@Body body: Any): Observable<Entity<GjtDictList?>>

    @POST("CWRService/DictListJobName")
    fun getDictListJobName(@Body body: Any): Observable<Entity<GjtDictList?>>

    /**
     * This is the one dictionary endpoint whose result is parsed as `DictProjectLinks` instead of
     * `GjtDictList`.
     */
    @POST("CWRService/DictListProjectLinks")
    fun getDictListProjectLinks(@Body body: Any): Observable<Entity<DictProjectLinks?>>

    @POST("CWRService/DictListEmpCategory")
    fun getDictListEmpCategory(@Body body: Any): Observable<Entity<GjtDictList?>>

    @POST("CWRService/DictListWorkTypeName")
    fun getWorkTypeName(@Body body: Any): Observable<Entity<GjtDictList?>>

    @POST("CWRService/DictListJobTypeName")
    fun getDictListJobTypeName(@Body body: Any): Observable<Entity<GjtDictList?>>

    /**
     * There is no typed result; the caller can only read the `Entity` wrapper.
     */
    @POST("CWRService/RegisterEmployeeMuliCom")
    fun registerEmployeeMuliCom(@Body body: Any): Observable<Entity<Any?>>

    @POST("CWRService/QueryEmployeeInfo")
    fun getEmployeeInfoList(@Body body: Any): Observable<Entity<EmployeeInfoList?>>

    /**
     * `getEmployeeList` and `getEmployeeIdInfo` both parse into `EmployeeList` but hit different
     * paths.
     */
    @POST("CWRService/QueryEmployeeList")
    fun getEmployeeList(@Body body: Any): Observable<Entity<EmployeeList?>>

    @POST("CWRService/QueryEmployeeIdInfo")
    fun getEmployeeIdInfo(@Body body: Any): Observable<Entity<EmployeeList?>>

    @POST("CWRService/ServletUpdateUserInf?action=updateUserCompany")
    fun updateUserCompany(@Body body: Any?): Observable<Entity<Any?>>

    /**
     * This posts to `ServletDictionary`, and the response is parsed as `EmployeeDetail`.
     */
    @POST("CWRService/ServletDictionary")
    fun addPrjComTeamForApp(@Body body: Any?): Observable<Entity<EmployeeDetail?>>

    /**
     * `getUserInfo` and `queryBaseInfo` both take no parameters and both return `UserInfo`, from
     * different paths.
     */
    @GET("app/company/index/userinfo")
    fun getUserInfo(): Observable<Entity<UserInfo?>>

    @GET("app/company/account/querybaseinfo")
    fun queryBaseInfo(): Observable<Entity<UserInfo?>>

    /**
     * 查询是否有未确认的企业邀请链接
     */
    @GET("app/company/account/findUnConfirmCom")
    fun checkFirstLogin(): Observable<Entity<CheckFirstLoginResult>>

    /**
     * This is paged or filtered by the posted body, and the result is a list wrapper.
     */
    @POST("app/company/bpm/mylist")
    fun getCompanyRecordList(@Body body: Any): Observable<EntityList<ApplyCompanyRecord?>>

    /**
     * The result is typed `Any`, so callers must inspect its shape themselves.
     */
    @GET("app/company/bpm/getjoincompany")
    fun getJoinCompany(): Observable<Entity<Any>>

    @GET("app/company/bpm/applyjoin")
    fun applyJoinCompany(@Query("comId") comId: String): Observable<Entity<ApplyCompanyRecord?>>

    /**
     * The request is keyed by `applyId`, not `comId` as in `applyJoinCompany`.
     */
    @GET("app/company/bpm/canceljoin")
    fun cancelJoin(@Query("applyId") applyId: String): Observable<Entity<Any?>>

    /**
     * The decision body is posted, and the response is parsed as a list of `ApplyStaffRecord`.
     */
    @POST("app/company/staff/handlejoin")
    fun handleJoin(@Body body: Any?): Observable<EntityList<ApplyStaffRecord?>>

    /**
     * Paging defaults apply: `getApplyStaffList()` requests `current=1&size=20`, and
     * `getApplyStaffList(2)` requests `current=2&size=20`.
     */
    @GET("app/company/bpm/applylist")
    fun getApplyStaffList(
            @Query("current") current: Int = 1,
            @Query("size") size: Int = 20
    ): Observable<EntityList<ApplyStaffRecord?>>

    /**
     * This shares its path with `getCompanyNewMemberCount`, which adds `comId`, so a path change
     * here likely belongs in both.
     */
    @GET("app/company/staff/applycount")
    fun getApplycount(): Observable<Entity<Int?>>

    @GET("app/company/index/listtransfer")
    fun getListTransfer(): Observable<EntityList<StaffTransfer?>>

    @FormUrlEncoded
    @POST("app/company/staff/applytransfer")
    fun applytransfer(
            @Query("comId") comId: String,
            @Query("accountId") accountId: String,
            @Field("password") password: String
    ): Observable<Entity<Any>>

    /**
     * The decision for a transfer listed by `getListTransfer` is sent as a JSON-style body.
     */
    @POST("app/company/index/dealtransfer")
    fun handleTransfer(@Body body: Any?): Observable<Entity<Any?>>

    @GET("app/company/index/funlist")
    fun getFunlist(): Observable<EntityList<HomeModule?>>

    /**
     * 获取当前账号的项目详情
     * */
    @GET("app/project/contact/curraccountprjdetail")
    fun getCurrentAccountPower(@Query("projectId") projectId: String = ""): Observable<Entity<AccountPower>>

    /**
     * The role list takes no project or company parameter.
     */
    @GET("app/project/listrole")
    fun getProjectRoleList(): Observable<EntityList<Role?>>

    @POST("app/project/contact/modifyrole")
    fun modifyProjectRole(@Body body: Any?): Observable<Entity<Any?>>

    @POST("app/project/addteam")
    fun addTeam(@Body body: Any?): Observable<Entity<Any?>>

    /**
     * Retrofit omits only null query values, so the empty-string defaults are still sent:
     * `getTeamList()` requests `projectId=&comId=`.
     */
    @GET("app/project/listteam")
    fun getTeamList(
            @Query("projectId") projectId: String = "",
            @Query("comId") comId: String = ""
    ): Observable<EntityList<Team?>>

    /**
     * The member and project are identified only by the posted body.
     */
    @POST("app/project/contact/removemember")
    fun removeProjectMember(@Body body: Any?): Observable<Entity<Any?>>

    /**
     * This takes the same `comId` and `accountId` pair as `getJoinedProjList`, but uses a
     * different path and element type.
     */
    @GET("app/project/contact/manager/listprojects")
    fun getManageProjectList(@Query("comId") comId: String, @Query("accountId") accountId: String): Observable<EntityList<HjtProject?>>

    @GET("app/company/staff/listjoinedprojects")
    fun getJoinedProjList(
            @Query("comId") comId: String,
            @Query("accountId") accountId: String
    ): Observable<EntityList<HjtProjectInfo?>>

    /**
     * Elements are untyped, so callers must map each entry themselves.
     */
    @POST("app/project/bpm/pageAccountComProject")
    fun getUnjoinedProjectList(@Body body: Any?): Observable<EntityList<Any?>>

    /**
     * This takes only `accountId`, while `offCompany` takes only the password form field.
     */
    @GET("app/company/staff/checkoffcom")
    fun checkOffCom(@Query("accountId") accountId: String): Observable<Entity<CheckOffCom?>>

    /**
     * The password goes in the form-encoded body, not the URL.
     */
    @FormUrlEncoded
    @POST("app/company/staff/offcompany")
    fun offCompany(@Field("password") password: String): Observable<Entity<Any?>>

    @POST("app/company/realname/submit")
    fun submitRealName(@Body body: Any?): Observable<Entity<Any?>>

    /**
     * The search criteria are in the body, and the results are parsed as `EmployeeInfo` entries.
     */
    @POST("app/company/realname/search")
    fun searchRealName(@Body body: Any?): Observable<EntityList<EmployeeInfo?>>

    /**
     * Both ids are required and have no defaults, unlike most other `projectId` parameters here.
     */
    @GET("app/company/index/querymenu")
    fun getHomeMenu(@Query("comId") comId: String, @Query("projectId") projectId: String): Observable<EntityList<HomeModule?>>

    /**
     * `faceCompare` and `faceMath` hit different paths. Only `faceCompare` allows a null string
     * result.
     */
    @POST("app/face/matching")
    fun faceCompare(@Body body: Any): Observable<Entity<String?>>

    @POST("app/com/face/match")
    fun faceMath(@Body body: Any): Observable<Entity<String>>

    @GET("app/company/index/news")
    fun getHomeBannerAndNews(): Observable<Entity<HomeBannerAndNews?>>

    /**
     * This is the same path, parameter, default and result type as `getCurrentAccountPower`.
     */
    @GET("app/project/contact/curraccountprjdetail")
    fun getProjectList(@Query("projectId") projectId: String = ""): Observable<Entity<AccountPower>>

    @GET("hjt/com/edu/video/management/getvideoconfig")
    fun getVideoConfig(): Observable<Entity<VideoConfig>>

    /**
     * The default empty `courseId` is still sent, as `courseId=`.
     */
    @GET("app/com/edu/querycoursestatus")
    fun fetchCourseStatus(@Query("courseId") courseId: String = ""): Observable<Entity<LessonInfo?>>

    /**
     * All three query parameters are required.
     */
    @GET("app/company/index/menu/verifypermit")
    fun verifyPermit(@Query("id") id: String, @Query("comId") comId: String, @Query("projectId") projectId: String): Observable<Entity<String>>

    /**
     * This parses into the same `RemainTime` type that `createLearnVideoRecord` returns.
     */
    @GET("app/com/edu/video/querytodayresidualtime")
    fun fetchRemainTime(@Query("courseId") courseId: String = ""): Observable<Entity<RemainTime?>>

    @POST("app/com/edu/course/record")
    fun createLearnLessonRecord(@Body body: Any?): Observable<Entity<String>>

    /**
     * Posting a video record returns a `RemainTime`, so one call both records progress and
     * refreshes the remaining time.
     */
    @POST("app/com/edu/video/record")
    fun createLearnVideoRecord(@Body body: Any?): Observable<Entity<RemainTime?>>

    @GET("app/com/edu/course/detail")
    fun getLessonDetail(@Query("courseId") courseId: String): Observable<Entity<LessonDetail?>>

    /**
     * The position is read as a nullable `Int`, so callers must handle a missing value.
     */
    @GET("app/com/edu/video/point")
    fun getLastSeePoint(@Query("courseId") courseId: String, @Query("videoId") videoId: String): Observable<Entity<Int?>>

    /**
     * `slotCode` is required and is sent as given.
     */
    @GET("app/advert/urllist")
    fun getAdvertList(@Query("slotCode") slotCode: String): Observable<EntityList<Advert?>>

    /**
     * This is a POST with a body, while `getJoinProjectUnreadCount` is a GET with a defaulted
     * `comId`.
     */
    @POST("app/msg/user/unreadCount")
    fun fetchUnreadMsgCount(@Body body: Any?): Observable<Entity<UnreadMsgCount>>

    @GET("app/notify/user/unread/count")
    fun getJoinProjectUnreadCount(@Query("comId") comId:String = ""): Observable<Entity<Int>>

    /**
     * All three parameters are required, including `eventId`.
     */
    @GET("app/company/staff/staffinfo")
    fun getStaffInfo(@Query("comId") comId:String, @Query("accountId") accountId:String,@Query("eventId") eventId:String):Observable<Entity<StaffInfo?>>

    @GET("app/company/staff/currstaffinfo")
    fun getCurrStaffInfo(@Query("comId") comId:String):Observable<Entity<CurrStaffInfo>>

    @GET("app/company/staff/contactlist")
    fun getContactlist(): Observable<EntityList<ContactEntity?>>

    /**
     * This has the same split as `applytransfer`: the ids go in the URL query and the password
     * goes in the form body.
     */
    @FormUrlEncoded
    @POST("app/company/staff/removestaff")
    fun removestaff(@Query("comId") comId:String, @Query("accountId") accountId:String,@Field("password") password:String): Observable<Entity<Any?>>

    @GET("app/company/search")
    fun searchCompany(@Query("comName") comName:String): Observable<EntityList<CompanyEntity?>>

    /**
     * `getShareCompany` resolves a `shareKey`, while `shareCompany` takes a `comId`, and both
     * return `ShareCompanyData`.
     */
    @GET("app/company/staff/getsharecompany")
    fun getShareCompany(@Query("shareKey") shareKey:String): Observable<Entity<ShareCompanyData?>>

    @GET("app/company/staff/sharecompany")
    fun shareCompany(@Query("comId") comId:String): Observable<Entity<ShareCompanyData?>>

    @POST("app/project/bpm/handleapply")
    fun projectHandleApply(@Body body: Any?): Observable<Entity<Any?>>

    /**
     * Each map entry becomes one form field. The parameter type is `java.util.HashMap`, so a
     * read-only `Map` from `mapOf` does not compile here.
     */
    @FormUrlEncoded
    @POST("app/company/account/modifypassword")
    fun modifyPassword(@FieldMap map: HashMap<String,String>): Observable<Entity<Any?>>

    /**
     * The empty `business` default is still sent as `business=`.
     */
    @GET("hjt/dict/queryoption")
    fun getEnumList(@Query("business")business: String = ""): Observable<EntityList<EnumEntity?>>

    /**
     * `eventId` has no default and follows two defaulted parameters, so Kotlin callers relying on
     * the defaults must name it, as in `getProjectMemberDetail(eventId = e)`.
     */
    @GET("app/project/contact/memberdetail")
    fun getProjectMemberDetail(@Query("accountId")accountId:String = "", @Query("projectId")projectId:String = "",@Query("eventId")eventId:String): Observable<Entity<ProjectMemberEntity?>>

    @GET("app/company/staff/applycount")
    fun getCompanyNewMemberCount(@Query("comId") comId:String = ""): Observable<Entity<Int>>

    /**
     * The count is non-null `Int`, unlike `getApplycount`, which returns `Int?`.
     */
    @GET("app/project/contact/countnewmembers")
    fun getProjectNewMemberCount(@Query("projectId") projectId:String = ""): Observable<Entity<Int>>

    /**
     * `way` is an `Int` query value, and both parameters are required.
     */
    @GET("app/company/staff/rolelist")
    fun getRolelist(@Query("way") way: Int, @Query("comId") comId: String): Observable<EntityList<Role?>>

    /**
     * Posting the power change returns the resulting role list.
     */
    @POST("app/company/staff/updatepower")
    fun updatepower(@Body body: Any?): Observable<EntityList<Role?>>

    @GET("app/company/bpm/verifypower")
    fun verifyPower(@Query("business") business:String):Observable<Entity<Any>>

    /**
     * This uses the project `bpm` path, while `invitStaffJoin` uses the company `staff` path.
     */
    @POST("app/project/bpm/invitetojoin")
    fun invitJoin(@Body body: Any?): Observable<Entity<Any>>

    @GET("app/company/bpm/checkapplyjoin")
    fun checkApplyJoin(@Query("comId") comId: String): Observable<Entity<ApplyCompanyCheck?>>

    /**
     * Both empty defaults are sent, as in `getTeamList`.
     */
    @GET("app/project/listcom")
    fun getComList(@Query("projectId") projectId: String = "",@Query("comId") comId: String = ""): Observable<EntityList<CompanyEntity?>>

    @POST("app/project/bpm/transfermanager")
    fun transferProjectManager(@Body body:Any?):Observable<Entity<Any?>>

    /**
     * Paging defaults to `current=1&size=10`, half the page size of `getApplyStaffList`.
     */
    @GET("app/worker/edu/exam/pagerecord")
    fun getExamRecordList(@Query("current")current: Int = 1, @Query("size")size:Int = 10):Observable<EntityList<ExamRecord?>>

    @POST("app/com/edu/exam/generateExam")
    fun getExamData(@Body body:Any):Observable<Entity<Exam?>>

    /**
     * The exam answers are posted, and the result is parsed as `ExamResult`.
     */
    @POST("app/com/edu/exam/submitexam")
    fun postExam(@Body body:Any):Observable<Entity<ExamResult?>>

    @POST("app/com/edu/startcourse")
    fun continueLearnLesson(@Body body:Any?):Observable<Entity<Any?>>

    @POST("app/com/edu/video/record/list")
    fun getLearnRecordList(@Body body: Any): Observable<EntityList<LearnRecord?>>

    @GET("app/face/queryFaceSwitch")
    fun getFaceSwitch():Observable<Entity<String>>

    /**
     * A `RequestBody` parameter bypasses the converter: the caller builds the body and its content
     * type, for example a multipart body, and Retrofit sends it unchanged.
     */
    @POST("app/file/upload/single")
    fun uploadFile(@Body body: RequestBody):Observable<Entity<UploadFileResult?>>

    /**
     * The query values are fixed in the annotation, so this takes no arguments.
     */
    @GET("app/client/geturl?urlClientId=techconst&menuType=comApp")
    fun getUrl():Observable<Entity<String>>

    @POST("CWRService/MessageShare?action=updateBindPhone")
    fun bindMobile(@Body body: Any?): Observable<Entity<Any?>>

    /**
     * This is a GET that changes status. Both empty defaults are still sent as
     * `warningId=&msgId=`.
     */
    @GET("app/inspect/alarm/update/status")
    fun updateInspectStatus(@Query("warningId") warningId:String = "",@Query("msgId")msgId:String = ""):Observable<EntityList<Any?>>

    /**
     * The result is a non-null `Boolean` inside the wrapper.
     */
    @GET("app/notify/user/project/open")
    fun isNeedOpenUnjoinedProjectList(@Query("comId") comId: String = ""):Observable<Entity<Boolean>>

    /**
     * The four `MessageShare` message endpoints from here on return `EntityRows`, the only uses of
     * that wrapper. `getMessageDetails` uses `Entity` instead.
     */
    @POST("CWRService/MessageShare?action=messageList")
    fun getMessageList(@Body body:Any?):Observable<EntityRows<GjtMessage?>>

    @POST("CWRService/MessageShare?action=updateMessageStatus")
    fun updateMessageStatus(@Body body:Any?):Observable<EntityRows<GjtMessage?>>

    @POST("CWRService/MessageShare?action=updateMessageDeal")
    fun updateMessageDeal(@Body body:Any?):Observable<EntityRows<GjtMessage?>>

    @POST("CWRService/MessageShare?action=search")
    fun searchMessageList(@Body body:Any?):Observable<EntityRows<GjtMessage?>>

    /**
     * Its body is non-null `Any`, unlike the nullable bodies of the list endpoints above.
     */
    @POST("CWRService/MessageShare?action=queryMessageDetails")
    fun getMessageDetails(@Body body:Any):Observable<Entity<GjtMessageDeatil?>>

    /**
     * Each map entry becomes a query parameter, in the map's iteration order.
     */
    @GET("app/counter/plus")
    fun advertCountPlus(@QueryMap params:Map<String,String>):Observable<Entity<Any?>>

    @GET("app/client/geturl?urlClientId=chanzhi&menuType=app")
    fun getOutputFillUrl():Observable<Entity<String>>

    @GET("app/project/equ/monitor/help")
    fun getHelpInfo():Observable<Entity<HelpAndFeedback>>

    /**
     * `scanLoginAuthorize` and `checkScanCode` both return `CheckCode`. The check needs `comId`
     * and `qrcode` as queries, while authorization posts a body.
     */
    @POST("app/qrauthorize/authorize")
    fun scanLoginAuthorize(@Body body:Any?):Observable<Entity<CheckCode?>>

    @GET("app/qrauthorize/checkcode")
    fun checkScanCode(@Query("comId")comId:String, @Query("qrcode")qrcode:String):Observable<Entity<CheckCode?>>

    /**
     * Unless the caller passes another value, the request carries `types=100`.
     */
    @GET("labour/labourImgConfigure/operateList")
    fun getAdvertInfo(@Query("types")types:String = "100"):Observable<EntityList<AdvertInfo?>>

    /**
     * The claim result is parsed as `CheckCode`, the same type the QR endpoints use.
     */
    @POST("app/project/claim/apply")
    fun applyClaimProject(@Body body:Any):Observable<Entity<CheckCode?>>

}
