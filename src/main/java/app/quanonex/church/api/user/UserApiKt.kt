/*
 * Maps profile update properties onto the request body; JvmName sets the name of the Java class
 * that holds this extension.
 */
@file:JvmName("UserApiKt")

package app.quanonex.church.api.user

import app.quanonex.church.model.UpdateUserProperties

/**
 * Copies nine fields by name; any new UpdateUserBody field keeps its default unless it is mapped
 * here.
 */
fun UpdateUserProperties.toUpdateUserBody(): UpdateUserBody = UpdateUserBody(
    firstName = this.firstName,
    lastName = this.lastName,
    phoneNumber = this.phoneNumber,
    mobilePhoneNumber = this.mobilePhoneNumber,
    birthday = this.birthday,
    address = this.address,
    functions = this.functions,
    about = this.about,
    isEmailAddressHidden = this.isEmailAddressHidden,
)
