/*
 * Post row that adds a read-only fundraiser giving view to the shared base parts. updateWith here
 * binds only the fundraiser, so the base updateWith is still needed for the header, text and
 * toolbar. On reuse the base is reset first, then the giving view.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.databinding.RowPostFundraiserBinding
import app.quanonex.church.model.PostFundraiser

class PostFundraiserRowViewHolder(itemView: View) : PostBaseRowViewHolder(itemView) {

    private val binding = RowPostFundraiserBinding.bind(itemView)

    /**
     * The handler receives the PostFundraiser that the giving view passes back.
     */
    var onGiveToFundraiserButtonClicked: ((PostFundraiser) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostGivingFundraiserView.onGiveButtonClicked = value
        }

    init {
        binding.rowPostGivingFundraiserView.isEditable = false
    }

    override fun prepareForReuse() {
        super.prepareForReuse()

        binding.rowPostGivingFundraiserView.prepareForReuse()
    }

    fun updateWith(fundraiser: PostFundraiser) {
        binding.rowPostGivingFundraiserView.updateWith(fundraiser)
    }
}
