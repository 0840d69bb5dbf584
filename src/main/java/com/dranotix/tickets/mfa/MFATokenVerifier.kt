package com.dranotix.tickets.mfa

/**
 * Device verification tokens (DVT) that the multi-factor step gives a member; a transfer with MFA
 * on sends the member's token.
 */
class MFATokenVerifier {

    /** The member's token, or null when the member has passed no MFA step. */
    suspend fun getDVT(memberId: String): String? = synchronized(tokens) { tokens[memberId] }

    fun storeDVT(memberId: String, dvt: String?) {
        synchronized(tokens) {
            if (dvt.isNullOrEmpty()) tokens.remove(memberId) else tokens[memberId] = dvt
        }
    }

    companion object {
        private val tokens = HashMap<String, String>()
    }
}
