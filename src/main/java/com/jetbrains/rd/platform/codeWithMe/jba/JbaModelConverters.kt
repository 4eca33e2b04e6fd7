package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService.AgreementAcceptanceResult
import com.intellij.ui.JBAccountInfoService.JBAData
import com.intellij.ui.JBAccountInfoService.JbaLicense
import com.intellij.ui.JBAccountInfoService.JbaOAuthProvider
import com.intellij.ui.JBAccountInfoService.JbaServiceConfiguration
import com.intellij.ui.JBAccountInfoService.LicenseKind
import com.intellij.ui.JBAccountInfoService.LicenseListResult
import com.intellij.ui.JBAccountInfoService.LicensePack
import com.intellij.ui.JBAccountInfoService.LicenseeType
import com.intellij.ui.JBAccountInfoService.LoginMode
import com.intellij.ui.JBAccountInfoService.LoginResult
import com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.JbaServiceConfigurationModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LoginModeModel
import com.jetbrains.rd.ide.model.LoginResultModel
import java.time.Instant

// The account info that the client lends the backend, between its protocol models and the account service's types.

fun fromModel(user: JbaUserModel): JBAData = JBAData(user.id, user.loginName, user.email, user.presentableName)

fun fromModel(configuration: JbaServiceConfigurationModel): JbaServiceConfiguration =
  JbaServiceConfiguration(configuration.accountUrl, configuration.apiUrl, configuration.clientId,
                          configuration.oauthProviders.map { JbaOAuthProvider(it.id, it.name, it.iconUrl, it.authUrl) })

fun toModel(mode: LoginMode): LoginModeModel = when (mode) {
  LoginMode.AUTO -> LoginModeModel.Auto
  LoginMode.WEB -> LoginModeModel.Web
  LoginMode.TOKEN -> LoginModeModel.Token
}

fun fromModel(result: LoginResultModel): LoginResult = when (result) {
  is LoginResultModel.LoginSuccessful -> LoginResult.LoginSuccessful(fromModel(result.jbaUser))
  is LoginResultModel.LoginFailed -> LoginResult.LoginFailed(result.errorMessage)
}

fun fromModel(result: LicenseListResultModel): LicenseListResult = LicenseListResult.LicenseList(result.licenses.map {
  JbaLicense(it.licenseId, it.userId, LicenseKind.valueOf(it.kind), LicenseeType.valueOf(it.licenseeType),
             LicensePack.valueOf(it.pack), it.licensedTo, it.expiresOn?.let(Instant::ofEpochMilli))
})

fun fromModel(result: AgreementAcceptanceResultModel): AgreementAcceptanceResult = when (result) {
  AgreementAcceptanceResultModel.Success -> AgreementAcceptanceResult.Success()
  is AgreementAcceptanceResultModel.Failure -> AgreementAcceptanceResult.Failure(result.errorMessage)
}
