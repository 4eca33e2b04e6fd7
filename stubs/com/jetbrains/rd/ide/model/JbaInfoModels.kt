// Stand-in for the RPC framework's generated protocol model of the account info the client lends the backend (host code).
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

data class JbaUserModel(val id: String, val loginName: String, val email: String, val presentableName: String)

data class JbaAuthDataModel(val jbaUser: JbaUserModel?, val idToken: String?)

data class JbaOAuthProviderModel(val id: String, val name: String, val iconUrl: String, val authUrl: String)

data class JbaServiceConfigurationModel(val accountUrl: String, val apiUrl: String, val clientId: String,
                                        val oauthProviders: List<JbaOAuthProviderModel>)

enum class LoginModeModel { Auto, Web, Token }

data class LoginParams(val mode: LoginModeModel, val authProviderId: String?)

sealed class LoginResultModel {
  data class LoginSuccessful(val jbaUser: JbaUserModel) : LoginResultModel()
  data class LoginFailed(val errorMessage: String) : LoginResultModel()
}

data class JbaLicenseModel(val licenseId: String, val userId: String, val kind: String, val licenseeType: String,
                           val pack: String, val licensedTo: String?, val expiresOn: Long?)

data class LicenseListResultModel(val licenses: List<JbaLicenseModel>)

data class GetLicensesParams(val productCode: String)

data class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)

data class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)

sealed class AgreementAcceptanceResultModel {
  object Success : AgreementAcceptanceResultModel()
  data class Failure(val errorMessage: String) : AgreementAcceptanceResultModel()
}

class JbaInfoModel {
  val jbaAuthData = Property<JbaAuthDataModel?>(null)
  val getServiceConfiguration = RdCall<Unit, JbaServiceConfigurationModel>()
  val performLogin = RdCall<LoginParams, LoginResultModel>()
  val getAvailableLicenses = RdCall<GetLicensesParams, LicenseListResultModel>()
  val issueTrialLicense = RdCall<IssueTrialLicenseParams, LicenseListResultModel>()
  val issueTrialLicenseDryRun = RdCall<GetLicensesParams, LicenseListResultModel>()
  val recordAgreementAcceptance = RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel>()
}

val IProtocol.jbaInfoModel: JbaInfoModel get() = getOrCreateExtension("jbaInfoModel", ::JbaInfoModel)
