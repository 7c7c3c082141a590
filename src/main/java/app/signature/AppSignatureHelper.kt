/*
 * Builds a text fingerprint of the app's signing certificates. It reads this package's signatures,
 * hashes each with SHA-1, encodes each hash in Base64 and joins them with colons. If the package
 * is not found or SHA-1 is unavailable, the result is an empty string.
 */
package app.signature

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppSignatureHelper {

    @JvmStatic
    @SuppressLint("PackageManagerGetSignatures")
    fun getSignatureHash(ctx: Context): String {
        try {
            val packageInfo = ctx.packageManager.getPackageInfo(
                ctx.packageName,
                PackageManager.GET_SIGNATURES
            )

            val appSignatures = StringBuilder()

            packageInfo.signatures!!.let { signatures ->

                // (SHA1.size) * number of signature with : separator
                val messageDigest = MessageDigest.getInstance("SHA1")
                for (signature in signatures) {
                    // digest() resets the MessageDigest, so each signature is hashed on its own;
                    // for two signatures A and B the loop builds "hash(A):hash(B):".
                    messageDigest.update(signature.toByteArray())
                    appSignatures.append(
                        Base64.encodeToString(
                            messageDigest.digest(),
                            Base64.DEFAULT
                        )
                    ).append(":")
                }

                // Delete the last ":"
                if (appSignatures.isNotEmpty()) {
                    // With no signatures nothing was appended, so the trim is skipped and an empty
                    // string is returned.
                    appSignatures.setLength(appSignatures.length - 1)
                }
            }
            return appSignatures.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }
    }

}
