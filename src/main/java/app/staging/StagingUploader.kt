package app.staging

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor

import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.Utility

import java.io.File
import java.io.FileNotFoundException

object StagingUploader {

  /**
   * Uploads an image to the Facebook staging endpoint.
   */
  @JvmStatic
  @Throws(FileNotFoundException::class)
  fun uploadImage(
      token: AccessToken?,
      imageUri: Uri,
      callback: GraphRequest.Callback?
  ): GraphRequest {
    // The path is read once so that the null check and the File built from it see the same value.
    val uriPath = imageUri.path
    // File Uris with a non-null path go through the File overload; any other Uri must be a
    // content Uri or is rejected below.
    if (Utility.isFileUri(imageUri) && uriPath != null) {
      return uploadImage(token, File(uriPath), callback)
    } else if (!Utility.isContentUri(imageUri)) {
      throw FacebookException("The image Uri must be either a file:// or content:// Uri")
    }
    // The attachment is always labelled image/png, whatever the image's real format.
    val attachment = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
    val parameters = Bundle(1)
    parameters.putParcelable("file", attachment)

    // let exceptions propagate
    return GraphRequest(token, "me/staging_resources", parameters, HttpMethod.POST, callback)
  }

  /**
   * Uploads an image to the Facebook staging endpoint.
   */
  @JvmStatic
  @Throws(FileNotFoundException::class)
  fun uploadImage(
      token: AccessToken?,
      file: File?,
      callback: GraphRequest.Callback?
  ): GraphRequest {
    // Opening a file that cannot be read throws FileNotFoundException before any request is built.
    val descriptor: ParcelFileDescriptor =
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    val attachment = GraphRequest.ParcelableResourceWithMimeType(descriptor, "image/png")
    val parameters = Bundle(1)
    parameters.putParcelable("file", attachment)

    // let exceptions propagate
    return GraphRequest(token, "me/staging_resources", parameters, HttpMethod.POST, callback)
  }
}
