/*
 * Retrofit multipart POST endpoints that each upload one prepared MultipartBody.Part and return
 * FileUploadResponse. A MultipartBody.Part parameter takes no name in @Part, so the caller sets
 * the part's name and file name when building it.
 */
package network2

import com.calvomex.api.models.FileUploadResponse
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface FileUploadApi {
    @Multipart
    @POST
    suspend fun uploadFile(
        @Url url: String,
        @Part file: MultipartBody.Part,
    ): FileUploadResponse

    @Multipart
    @POST
    suspend fun uploadAttachment(
        @Url url: String,
        @Part file: MultipartBody.Part,
    ): FileUploadResponse

    companion object {
        val limit: Int = 8
    }
}
