/*
 * Implements the group endpoints of the backend client. Each public suspend method runs one call
 * on a Retrofit-generated Api inside withExceptionHandler from BackendClient. Caller arguments
 * become path segments, query parameters, JSON bodies or multipart parts. Operations that take a
 * list of user ids wrap that list in GroupMembersBody first. The authorization interceptor is
 * passed to the base class and also kept here, so setAccessToken changes the token used by later
 * requests.
 */
package app.quanonex.church.api.group

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import java.io.File

/**
 * If no interceptor is passed, a new one is created for this client, and only setAccessToken on
 * this instance updates its token.
 */
@Keep
class GroupsApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor), GroupsApi {

    /**
     * Kotlin runs the BackendClient constructor before this initializer, so the inherited retrofit
     * instance already exists when the Api proxy is created.
     */
    private val api: Api = retrofit.create(Api::class.java)

    override suspend fun createGroup(body: CreateGroupBody): Group =
        withExceptionHandler {
            api.createGroup(body)
        }

    override suspend fun getGroup(groupId: String): Group =
        withExceptionHandler {
            api.getGroup(groupId)
        }

    override suspend fun getGroups(
        userId: String,
        isMember: Boolean?,
        sortBy: GroupSortOption
    ): List<Group> =
        withExceptionHandler {
            // The server gets the text of sortBy.name, so changing that value changes the sortBy
            // query the endpoint sees.
            api.getGroups(
                userId,
                isMember,
                sortBy.name
            )
        }

    /**
     * The return type comes from Api.updateGroup, so callers get the updated Group from the
     * server.
     */
    override suspend fun updateGroup(groupId: String, body: UpdateGroupBody) =
        withExceptionHandler {
            api.updateGroup(groupId, body)
        }

    /**
     * Builds two multipart parts from the same localImage metadata and sends them together in one
     * PATCH, then returns the server's Image.
     */
    override suspend fun updateImage(
        groupId: String,
        localImage: LocalImage,
        fullSizeImage: File,
        thumbnailImage: File
    ) =
        withExceptionHandler {
            val fullSize = createRequestBody(localImage, fullSizeImage)

            // The part names "fullSizeImage" and "thumbnailImage" are the form field names in the
            // request, and both files are sent under localImage.name as their filename.
            val fullSizeFilePart =
                createPartBody("fullSizeImage", localImage.name, fullSize)

            val thumbnail = createRequestBody(localImage, thumbnailImage)

            val thumbnailFilePart =
                createPartBody("thumbnailImage", localImage.name, thumbnail)

            api.updateImage(groupId, fullSizeFilePart, thumbnailFilePart)
        }

    override suspend fun deleteGroup(groupId: String) =
        withExceptionHandler {
            api.deleteGroup(groupId)
        }

    /**
     * A null isApproved leaves the query parameter out, so no approval filter is sent.
     */
    override suspend fun getGroupMembers(groupId: String, isApproved: Boolean?) =
        withExceptionHandler {
            api.getGroupMembers(groupId, isApproved)
        }

    /**
     * Sends the ids as a PATCH body, and the result is the member list that the server returns.
     */
    override suspend fun addGroupMembers(groupId: String, userIds: List<String>) =
        withExceptionHandler {
            val body = GroupMembersBody(userIds)
            api.addGroupMembers(groupId, body)
        }

    override suspend fun deleteGroupMember(groupId: String, userId: String) =
        withExceptionHandler {
            api.deleteGroupMember(groupId, userId)
        }

    override suspend fun makeGroupAdmin(groupId: String, userId: String) =
        withExceptionHandler {
            api.makeGroupAdmin(groupId, userId)
        }

    override suspend fun leaveGroup(groupId: String) =
        withExceptionHandler {
            api.leaveGroup(groupId)
        }

    /**
     * grantAccess and denyAccess reuse the same GroupMembersBody shape as addGroupMembers and
     * return the whole updated Group.
     */
    override suspend fun grantAccess(groupId: String, userIds: List<String>): Group =
        withExceptionHandler {
            val body = GroupMembersBody(userIds)
            api.grantAccess(groupId, body)
        }

    override suspend fun denyAccess(groupId: String, userIds: List<String>): Group =
        withExceptionHandler {
            val body = GroupMembersBody(userIds)
            api.denyAccess(groupId, body)
        }

    override suspend fun withdrawAccessRequest(groupId: String): Group =
        withExceptionHandler {
            api.withdrawAccessRequest(groupId)
        }

    override suspend fun requestAccess(groupId: String): Group =
        withExceptionHandler {
            api.requestAccess(groupId)
        }

    override suspend fun getGroupAccessRequests(): List<GroupWithAccessRequests> =
        withExceptionHandler {
            api.getGroupAccessRequests()
        }

    /**
     * Not wrapped in withExceptionHandler and makes no network call. It only replaces the token
     * the interceptor attaches, and null is passed straight through.
     */
    override fun setAccessToken(accessToken: String?) =
        authorizationInterceptor.setAccessToken(accessToken)

    /**
     * Paths are relative to the baseUrl given to BackendClient. Methods without a declared return
     * type return Unit, so their response body is not read into a model.
     */
    interface Api {

        @GET("v2/groups")
        suspend fun getGroups(
            @Query("userId") userId: String,
            @Query("isMember") isMember: Boolean?,
            @Query("sortBy") sortBy: String
        ): List<Group>

        @GET("v1/groups/{groupId}")
        suspend fun getGroup(
            @Path("groupId") groupId: String
        ): Group

        @POST("v1/groups")
        suspend fun createGroup(
            @Body body: CreateGroupBody
        ): Group

        @PATCH("v1/groups/{groupId}")
        suspend fun updateGroup(
            @Path("groupId") groupId: String,
            @Body body: UpdateGroupBody
        ): Group

        // @Multipart is needed for the @Part parameters, and each part carries its own name and
        // filename from createPartBody.
        @Multipart
        @PATCH("v1/groups/{groupId}/image")
        suspend fun updateImage(
            @Path("groupId") groupId: String,
            @Part fullSizeImage: MultipartBody.Part,
            @Part thumbnailImage: MultipartBody.Part
        ): Image

        @DELETE("v1/groups/{groupId}")
        suspend fun deleteGroup(
            @Path("groupId") groupId: String
        )

        @GET("v2/groups/{groupId}/members")
        suspend fun getGroupMembers(
            @Path("groupId") groupId: String,
            @Query("isApproved") isApproved: Boolean?
        ): List<GroupMember>

        @PATCH("v1/groups/{groupId}/members")
        suspend fun addGroupMembers(
            @Path("groupId") groupId: String,
            @Body body: GroupMembersBody
        ): List<GroupMember>

        // userId fills its own path segment, so the member is named in the URL and no body is
        // sent.
        @DELETE("v1/groups/{groupId}/members/{userId}")
        suspend fun deleteGroupMember(
            @Path("groupId") groupId: String,
            @Path("userId") userId: String
        )

        @PATCH("v1/groups/{groupId}/members/{userId}/admin")
        suspend fun makeGroupAdmin(
            @Path("groupId") groupId: String,
            @Path("userId") userId: String
        )

        @PATCH("v1/groups/{groupId}/leave")
        suspend fun leaveGroup(
            @Path("groupId") groupId: String
        )

        // requestAccess and withdrawAccessRequest are POSTs with no body. The group id in the path
        // and the caller's token identify the request.
        @POST("v1/groups/{groupId}/requestaccess")
        suspend fun requestAccess(
            @Path("groupId") groupId: String
        ): Group

        @POST("v1/groups/{groupId}/withdrawaccessrequest")
        suspend fun withdrawAccessRequest(
            @Path("groupId") groupId: String
        ): Group

        @PATCH("v1/groups/{groupId}/grantaccess")
        suspend fun grantAccess(
            @Path("groupId") groupId: String,
            @Body body: GroupMembersBody
        ): Group

        @PATCH("v1/groups/{groupId}/denyaccess")
        suspend fun denyAccess(
            @Path("groupId") groupId: String,
            @Body body: GroupMembersBody
        ): Group

        // Takes no parameters, so the access requests returned depend only on the token the
        // interceptor attaches.
        @GET("v1/groups/accessrequests")
        suspend fun getGroupAccessRequests(): List<GroupWithAccessRequests>
    }
}
