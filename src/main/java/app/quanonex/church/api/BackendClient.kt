/*
 * Builds the Retrofit instance that service calls run on and supplies helpers for their errors and
 * multipart bodies. The OkHttp client chains application interceptors in the order added
 * (no-content, app data, then authorization if given), and Retrofit converts with the shared Moshi
 * instance. withExceptionHandler wraps a suspending call so HTTP errors surface as API exceptions.
 * The builder extensions append media lists as form fields and local files as file parts, each
 * returning the same builder so they chain.
 */
package app.quanonex.church.api

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.common.extension.java.io.getMediaType
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.extension.retrofit.toDonkeyApiException
import app.quanonex.church.model.Image
import app.quanonex.church.model.LinkPreview
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.Video
import app.quanonex.church.model.toRequestBody
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import app.quanonex.church.common.extension.retrofit.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Keep
open class BackendClient(val baseUrl: String,
						 resources: Resources,
						 authorizationInterceptor: AuthorizationInterceptor? = null,
						 connectTimeoutInSeconds: Long = 30,
						 writeTimeoutInSeconds: Long = 30,
						 readTimeoutInSeconds: Long = 30) {

	/**
	 * Assigned once in init; Retrofit.Builder.baseUrl throws if baseUrl plus the /api/ suffix is
	 * not a valid URL.
	 */
	val retrofit: Retrofit

	init {
		// Null properties are written as JSON nulls instead of being dropped.
		val converterFactory = MoshiConverterFactory.create(moshi).withNullSerialization()
		val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
			setLevel(HttpLoggingInterceptor.Level.BASIC)
		}

		val client = OkHttpClient.Builder()
			.addInterceptor(NoContentInterceptor())
			.addInterceptor(AppDataInterceptor(resources))
			.connectTimeout(connectTimeoutInSeconds, TimeUnit.SECONDS)
			.writeTimeout(writeTimeoutInSeconds, TimeUnit.SECONDS)
			.readTimeout(readTimeoutInSeconds, TimeUnit.SECONDS)
			.apply {
				if (authorizationInterceptor != null) {
					addInterceptor(authorizationInterceptor)
				}
			}
			.build()

		// apiEndpoint is a computed getter, not a stored field, so reading it here before its
		// declaration works because baseUrl is already set.
		retrofit = Retrofit.Builder()
			.baseUrl(apiEndpoint)
			.addConverterFactory(converterFactory)
			.client(client)
			.build()
	}

	/**
	 * For baseUrl "base" this yields "base/api/"; the trailing slash lets relative service paths
	 * resolve under /api/ instead of replacing its last segment.
	 */
	val apiEndpoint: String
		get() = "${baseUrl}/api/"

	suspend fun <T> withExceptionHandler(request: suspend () -> T): T {
		try {
			return request.invoke()
		} catch (httpException: HttpException) {
			throw httpException.toDonkeyApiException() ?: httpException
		}
	}

	/**
	 * Each item becomes a separate part under one shared name, so two images yield two images[]{}
	 * parts, while the empty case uses the plain images[] name.
	 */
	fun MultipartBody.Builder.addFormDataImages(images: List<Image>): MultipartBody.Builder {
		if (images.isEmpty()) {
			// An empty list is sent as a single empty field
			addFormDataPart("images[]", "")
		} else {
			images.forEach { image ->
				addFormDataPart("images[]{}", image.toRequestBody())
			}
		}
		return this
	}

	fun MultipartBody.Builder.addFormDataVideos(videos: List<Video>): MultipartBody.Builder {
		if (videos.isEmpty()) {
			// An empty list is sent as a single empty field
			addFormDataPart("videos[]", "")
		} else {
			videos.forEach { video ->
				addFormDataPart("videos[]{}", video.toRequestBody())
			}
		}
		return this
	}

	fun MultipartBody.Builder.addFormDataPdfs(pdfs: List<RemotePdf>): MultipartBody.Builder {
		if (pdfs.isEmpty()) {
			// An empty list is sent as a single empty field
			addFormDataPart("pdfs[]", "")
		} else {
			pdfs.forEach { pdf ->
				addFormDataPart("pdfs[]{}", pdf.toRequestBody())
			}
		}
		return this
	}

	/**
	 * Each preview is serialized to JSON text as its own part; unlike the other list helpers, an
	 * empty list adds nothing.
	 */
	fun MultipartBody.Builder.addFormDataLinkPreviews(linkPreviews: List<LinkPreview>): MultipartBody.Builder {
		linkPreviews.forEach { linkPreview ->
			addFormDataPart("linkPreviews[]{}", moshi.adapter(LinkPreview::class.java).toJson(linkPreview))
		}
		return this
	}

	/**
	 * Each file becomes an imageFiles part carrying its own file name and a media type derived
	 * from the file.
	 */
	fun MultipartBody.Builder.addFormDataImageFiles(localImageFiles: List<File>): MultipartBody.Builder {
		localImageFiles.forEach { localImageFile ->
			val name = "imageFiles"
			val fileName = localImageFile.name
			val mediaType = localImageFile.getMediaType()
			val requestBody = mediaType.createRequestBody(localImageFile)
			val partBody = createPartBody(name, fileName, requestBody)
			addPart(partBody)
		}
		return this
	}

	private fun MediaType.createRequestBody(file: File): RequestBody {
		return RequestBody.create(this, file)
	}

	/**
	 * Parts alternate pdfFiles then pdfImageFiles per entry, so two PDFs give pdf1, thumb1, pdf2,
	 * thumb2 and the two lists stay index-aligned.
	 */
	fun MultipartBody.Builder.addFormDataPdfFiles(localPdfFiles: List<LocalPdfFile>): MultipartBody.Builder {
		localPdfFiles.forEach { localPdfFile ->
			val file = localPdfFile.file
			val thumbnailFile = localPdfFile.thumbnailFile

			val filePart = createPartBody(
				name = "pdfFiles",
				fileName = file.name,
				requestBody = file.getMediaType().createRequestBody(file)
			)
			addPart(filePart)

			val imagePart = createPartBody(
				name = "pdfImageFiles",
				fileName = thumbnailFile.name,
				requestBody = thumbnailFile.getMediaType().createRequestBody(thumbnailFile)
			)
			addPart(imagePart)
		}
		return this
	}

	fun MultipartBody.Builder.addFormDataVideoFiles(localVideoFiles: List<LocalVideoFile>): MultipartBody.Builder {
		localVideoFiles.forEach { localVideoFile ->
			val file = localVideoFile.file
			val thumbnailFile = localVideoFile.thumbnailFile

			val filePart = createPartBody(
				name = "videoFiles",
				fileName = file.name,
				requestBody = file.getMediaType().createRequestBody(file)
			)
			addPart(filePart)

			val imagePart = createPartBody(
				name = "videoImageFiles",
				fileName = thumbnailFile.name,
				requestBody = thumbnailFile.getMediaType().createRequestBody(thumbnailFile)
			)
			addPart(imagePart)
		}
		return this
	}

	fun createPartBody(name: String, fileName: String, requestBody: RequestBody): MultipartBody.Part {
		return MultipartBody.Part.createFormData(name, fileName, requestBody)
	}

	/**
	 * The media type comes from the item's declared MIME type rather than from the file.
	 */
	fun createRequestBody(localImageOrVideo: LocalImageOrVideo, file: File): RequestBody {
		val mediaTypeValue = localImageOrVideo.mimeType.value
		val mediaType = try {
			mediaTypeValue.toMediaType()
		} catch (exception: IllegalArgumentException) {
			null
		}
		return RequestBody.create(mediaType, file)
	}

	companion object {
		/**
		 * Decimal units: 50MB here is 50,000,000 bytes, not 52,428,800.
		 */
		const val MAX_FILE_SIZE = 50_000_000L /* 50MB */
		const val MAX_PDF_SIZE = 10_000_000L /* 10MB */
	}
}
