/*
 * Signs a web request for the web view fragment. The url, the method, the token parameters as text
 * and the headers as a string map go to the security manager, which is cast to
 * SecurityManagerImpl. A null signature result yields null; otherwise the request id is paired
 * with the signature, the timestamp and the returned headers.
 */
package unnamed

import ir.zennetro.mybook.security.SecurityManagerImpl
import ir.privazo.generalwebview.GeneralWebViewFragment

class SignedRequestCoroutine(
    private val fragment: GeneralWebViewFragment,
    private val request: WebRequestInfo
) {
    suspend fun run(): SignedRequestResult? {
        val securityManager = fragment.securityManager
        val url = request.url
        val method = request.method
        val tokenParams = request.tokenParams.toString()
        val headers = request.headers.toStringHashMap()
        val securityManagerImpl = securityManager as SecurityManagerImpl
        SecurityChecks.ensureReady(securityManagerImpl.context)
        val signatureResult = securityManagerImpl.sign(
            url,
            method,
            tokenParams,
            headers,
            0
        )
        return signatureResult?.let {
            SignedRequestResult(
                request.id,
                it.signature,
                it.timestamp,
                it.headers
            )
        }
    }

}
