/*
 * Data holders for the app: an event message, the saved user info, the server's upgrade record and
 * the ApkInfo read by the update screens. The remaining empty classes only name API answer types.
 */
package com.solrotra.hjtcompany.domain

/**
 * PugyUpdate posts one with type 10107 when it finds a newer build.
 */
class MessageEvent(val type: Int, val message: String, val data: Any?)

class UserInfo {
    var status: Int? = null
    var comName: String? = null
}

class ApplyCompanyRecord {
    var comName: String? = null
}

/** The upgrade information the server gives for this app. */
class upgrade {
    var upgradeWay: Int? = null
    var versionCode: Int? = null
    var versionName: String? = null
    var upgradeInfo: String? = null
    /**
     * A number from the server, unlike the Boolean ApkInfo.forceUpdate.
     */
    var forceUpdate: Int? = null
    var url: String? = null
}

/** A newer build that the user may install. */
class ApkInfo {
    /**
     * 2 means the build comes through Pgyer, as PugyUpdate sets it.
     */
    var upgradeWay: Int = 0
    var updateDetail: String? = null
    var forceUpdate: Boolean = false
    /**
     * A String here, while upgrade.versionCode is an Int.
     */
    var versionCode: String? = null
    var versionName: String? = null
    var url: String? = null
}

// Answers of API calls that no screen here reads yet.
class AccountPower
class Advert
class ApplyCompanyCheck
class ApplyStaffRecord
class CheckCode
class CheckFirstLoginResult
class CheckOffCom
class CompanyEntity
class ContactEntity
class CurrStaffInfo
class DictProjectLinks
class EmployeeDetail
class EmployeeInfo
class EmployeeInfoList
class EmployeeList
class EnumEntity
class Exam
class ExamRecord
class ExamResult
class GjtDictList
class GjtMessage
class GjtMessageDeatil
class HelpAndFeedback
class HjtProject
class HjtProjectInfo
class HomeBannerAndNews
class HomeModule
class LearnRecord
class LessonDetail
class LessonInfo
class LoginData
class ProjectMemberEntity
class RemainTime
class Role
class ShareCompanyData
class StaffInfo
class StaffTransfer
class Team
class UnreadMsgCount
class UploadFileResult
class VideoConfig
