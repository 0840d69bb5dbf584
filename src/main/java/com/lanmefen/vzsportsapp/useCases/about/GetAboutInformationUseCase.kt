/*
 * Builds the about-screen model from the installed package's version, the SDK user id from the
 * emkit master and the GUID of the cached profile. Any missing value becomes an empty string.
 */
package com.lanmefen.vzsportsapp.useCases.about

import android.content.Context
import android.os.Build
import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.extensions.getPackageInfoCompat
import com.lanmefen.vzsportsapp.managers.VstUserManager
import com.lanmefen.vzsportsapp.models.dataModels.VstAboutDataModel

class GetAboutInformationUseCase(
    private val emkitMaster: EmkitMaster,
    private val context: Context
) {

    operator fun invoke() : VstAboutDataModel {
        val version =
            context.packageManager.getPackageInfoCompat(context.packageName, 0)
                ?.run {
                    // The parts are joined with spaces, so version name 2.1.0 with code 45 on a
                    // non-production config gives "2.1.0 (45) STG".
                    mutableListOf<String>().apply {
                        add(versionName ?: "")
                        // longVersionCode exists only from API 28, so older devices fall back to
                        // the int versionCode.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                            add("(${longVersionCode})")
                        else
                            add("(${versionCode})")
                        if (!VstConfigurator.emkitConfig.isProduction)
                            add("STG")
                    }.joinToString(" ")
                }

        val userId = emkitMaster.sdkUserId ?: ""
        val userGuid = VstUserManager.profileDataFlow.value?.userGuid ?: ""
        return VstAboutDataModel(
            version =  version ?: "",
            emkitId = userId,
            userGUID = userGuid
        )
    }

}
