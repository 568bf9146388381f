/*
 * Sealed root of the row types in the access-requests list.
 */
package app.quanonex.church.group.accessrequests

sealed class GroupAccessRequestsViewModel
