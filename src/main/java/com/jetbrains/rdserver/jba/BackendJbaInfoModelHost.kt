/*
 * Carries account requests for one client session between the backend and that session's reactive
 * protocol model. Two property views derive the signed-in user and its id token from the model's
 * shared auth data. Each suspend method wraps its arguments in a model parameter object and awaits
 * the matching remote call with startSuspending. It then converts the reply back into the platform
 * type with fromModel.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService.AgreementAcceptanceResult
import com.intellij.ui.JBAccountInfoService.JBAData
import com.intellij.ui.JBAccountInfoService.JbaServiceConfiguration
import com.intellij.ui.JBAccountInfoService.LicenseListResult
import com.intellij.ui.JBAccountInfoService.LoginMode
import com.intellij.ui.JBAccountInfoService.LoginResult
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.JbaInfoModel
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.core.getProtocol

class BackendJbaInfoModelHost(private val session: ClientAppSession) {
  companion object {
    /**
     * One instance per session, resolved through the session's service container.
     */
    fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost = session.service()
  }

  /**
   * Runs before the jbaInfoModel declaration below, which works because that member is a getter
   * that reads only the constructor's session.
   */
  val userData: IPropertyView<JBAData?> = jbaInfoModel.jbaAuthData.map { jbaAuthData ->
    jbaAuthData?.jbaUser?.let { fromModel(it) }
  }

  /**
   * Null when there is no auth data or the auth data has no id token.
   */
  val idToken: IPropertyView<String?> = jbaInfoModel.jbaAuthData.map { jbaAuthData ->
    jbaAuthData?.idToken
  }

  /**
   * Looked up on every access rather than stored, so each call goes through the session's current
   * protocol.
   */
  private val jbaInfoModel: JbaInfoModel
    get() = session.getProtocol().jbaInfoModel

  public suspend fun getServiceConfiguration(): JbaServiceConfiguration {
    return fromModel(jbaInfoModel.getServiceConfiguration.startSuspending(Unit))
  }

  public suspend fun performLogin(loginMode: LoginMode, authProviderId: String?): LoginResult {
    return fromModel(jbaInfoModel.performLogin.startSuspending(LoginParams(toModel(loginMode), authProviderId)))
  }

  public suspend fun getAvailableLicenses(productCode: String): LicenseListResult {
    return fromModel(jbaInfoModel.getAvailableLicenses.startSuspending(GetLicensesParams(productCode)))
  }

  public suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): LicenseListResult {
    // The model parameters take the consent options before the product code.
    return fromModel(jbaInfoModel.issueTrialLicense.startSuspending(IssueTrialLicenseParams(consentOptions, productCode)))
  }

  @Suppress("unused")
  public suspend fun dryRunIssueTrialLicense(productCode: String): LicenseListResult {
    // Uses the same parameter shape as the license listing call, carrying only the product code.
    return fromModel(jbaInfoModel.issueTrialLicenseDryRun.startSuspending(GetLicensesParams(productCode)))
  }

  @Suppress("unused")
  public suspend fun recordAgreementAcceptance(
    productCode: String,
    documentName: String,
    acceptedVersion: Version,
  ): AgreementAcceptanceResult {
    return fromModel(
      jbaInfoModel.recordAgreementAcceptance.startSuspending(
        RecordAgreementAcceptanceParams(productCode, documentName, acceptedVersion.toString())
      )
    )
  }
}
