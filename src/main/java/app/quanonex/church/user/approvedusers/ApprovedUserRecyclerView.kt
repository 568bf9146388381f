/*
 * Shows approved users in titled sections, and acts as its own data source and delegate for every
 * row. A caller passes a new list and an optional search filter to notifyDataChanged. The nested
 * DiffCallback compares that list with the current one, and each changed user row gets a Change
 * payload so the payload bind redraws only the fields that differ. The stored list and filter are
 * shared state, read by row counting, view-type choice, binding and selection.
 */
package app.quanonex.church.user.approvedusers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Change
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.user.UserRowViewHolder
import app.quanonex.church.user.UserSectionViewHolder

class ApprovedUserRecyclerView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0,
) : BetterRecyclerView(context, attrs, defStyle),
	BetterRecyclerView.DataSource,
	BetterRecyclerView.Delegate {

	/**
	 * Filled only inside the block given to notifyDataSetChanged in notifyDataChanged; every other
	 * method only reads it by position.
	 */
	private val approvedUserListViewModels = mutableListOf<ApprovedUserListViewModel>()
	/**
	 * When null, rows are bound without any highlighting.
	 */
	private var usersFilter: SearchQueryFilter? = null

	// Row

	var onUserClickListener: ((ApprovedUserViewModel) -> Unit)? = null
	/**
	 * Never fires for the signed-in user's row, because no long-click listener is set there.
	 */
	var onUserLongClickListener: ((ApprovedUserViewModel) -> Unit)? = null

	init {
		// Disable animations
		itemAnimator = null

		// Initialization
		dataSource = this
		delegate = this
	}

	// --------------------------------------------------------------------------------
	//  Public

	fun notifyDataChanged(newViewModels: List<ApprovedUserListViewModel>, usersFilter: SearchQueryFilter?) {
		// Stored before the diff runs, so any binding during the update reads the new filter.
		this.usersFilter = usersFilter

		// toList passes a snapshot, since the block below clears and refills the same backing list
		// that would otherwise be the diff's old list.
		notifyDataSetChanged(
			DiffCallback(approvedUserListViewModels.toList(), newViewModels),
		) {
			approvedUserListViewModels.clear()
			approvedUserListViewModels.addAll(newViewModels)
		}
	}

	// --------------------------------------------------------------------------------
	//  BetterRecyclerView.DataSource

	override fun numberOfRows(recyclerView: BetterRecyclerView) =
		approvedUserListViewModels.size

	override fun prepareViewHolderForDisplay(
		recyclerView: BetterRecyclerView,
		viewHolder: BetterViewHolder,
		position: Int,
	) {
		// A position outside the list binds nothing instead of throwing.
		val viewModel = approvedUserListViewModels.getOrNull(position) ?: return

		when {
			// Holder and view model kinds must match; a mismatched pair is left unbound.
			viewHolder is UserSectionViewHolder && viewModel is ApprovedUserSectionViewModel -> {
				viewHolder.updateWith(viewModel.title)
			}
			viewHolder is UserRowViewHolder && viewModel is ApprovedUserViewModel -> {
				val user = viewModel.user

				viewHolder.updateWith(viewModel)
				// The signed-in user gets no long-click listener; prepareViewHolderForReuse clears
				// it first, so a recycled holder never keeps another user's listener.
				if (!viewModel.isSignedInUser)
					viewHolder.setOnLongClickListener { onUserLongClickListener?.invoke(viewModel) }

				// Highlight name and functions
				usersFilter?.let { filter ->
					viewHolder.highlightName(
						user = user,
						firstNameQueries = filter.queriesForFirstName(user),
						lastNameQueries = filter.queriesForLastName(user),
					)
					viewHolder.highlightFunctions(
						user = user,
						functionByQuery = filter.queriesForFunctions(user),
					)
				}
			}
		}
	}

	/**
	 * Reads only the first payload. When old and new are both user view models, each differing
	 * field updates just its own part: if only isChecked flips from false to true, only
	 * updateIsChecked(true) runs. Other payloads and section holders do nothing.
	 */
	override fun prepareViewHolderForDisplay(
		recyclerView: BetterRecyclerView,
		viewHolder: BetterViewHolder,
		position: Int,
		payloads: List<Any>,
	) {
		when (viewHolder) {
			is UserRowViewHolder -> {
				when (payloads.firstOrNull()) {
					is Change<*> -> {
						val oldUserViewModel = (payloads.first() as Change<*>).oldData as? ApprovedUserViewModel ?: return
						val newUserViewModel = (payloads.first() as Change<*>).newData as? ApprovedUserViewModel ?: return

						if (oldUserViewModel.user != newUserViewModel.user) {
							viewHolder.updateWith(newUserViewModel)
						}
						if (oldUserViewModel.isLastInSection != newUserViewModel.isLastInSection) {
							// The last row in a section shows no divider.
							viewHolder.hasDivider = !newUserViewModel.isLastInSection
						}
						if (oldUserViewModel.isChecked != newUserViewModel.isChecked) {
							viewHolder.updateIsChecked(newUserViewModel.isChecked)
						}
						if (oldUserViewModel.isGroupAdmin != newUserViewModel.isGroupAdmin) {
							viewHolder.updateIsGroupAdmin(newUserViewModel.isGroupAdmin)
						}
						// Highlights are recomputed only when searchQuery differs, using the
						// stored filter; with a null filter, nothing is redrawn here.
						if (oldUserViewModel.searchQuery != newUserViewModel.searchQuery) {
							val user = newUserViewModel.user

							// Highlight name and functions
							usersFilter?.let { filter ->
								viewHolder.highlightName(
									user = user,
									firstNameQueries = filter.queriesForFirstName(user),
									lastNameQueries = filter.queriesForLastName(user),
								)
								viewHolder.highlightFunctions(
									user = user,
									functionByQuery = filter.queriesForFunctions(user),
								)
							}
						}
					}
				}
			}
		}
	}

	override fun prepareViewHolderForReuse(
		recyclerView: BetterRecyclerView,
		viewHolder: BetterViewHolder,
	) {
		// Clears the listener so that a row bound next without one, such as the signed-in user's,
		// cannot long-click.
		viewHolder.setOnLongClickListener(null)
	}

	override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int) =
		when (viewType) {
			// Layout resource ids serve as view types; any type other than the section layout gets
			// a user row holder.
			R.layout.row_user_section -> UserSectionViewHolder(itemView)
			else -> UserRowViewHolder(itemView)
		}

	/**
	 * A position past the end falls back to the user row layout.
	 */
	override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) =
		when (approvedUserListViewModels.getOrNull(position)) {
			is ApprovedUserSectionViewModel -> R.layout.row_user_section
			else -> R.layout.row_user
		}

	// --------------------------------------------------------------------------------
	//  BetterRecyclerView.Delegate

	override fun onRowSelected(
		recyclerView: BetterRecyclerView,
		viewHolder: BetterViewHolder,
		position: Int,
	) {
		// Only user rows report clicks; section rows and out-of-range positions are ignored.
		when (val viewModel = approvedUserListViewModels.getOrNull(position)) {
			is ApprovedUserViewModel -> onUserClickListener?.invoke(viewModel)
			else -> return
		}
	}

	// --------------------------------------------------------------------------------
	//  DiffCallback

	class DiffCallback(
		oldList: List<ApprovedUserListViewModel>,
		newList: List<ApprovedUserListViewModel>,
	) : BetterDiffCallback<ApprovedUserListViewModel>(oldList, newList) {

		/**
		 * Sections match by title and users by user.id. A section compared with a user row never
		 * matches, so it is treated as a removal plus an insertion.
		 */
		override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
			val oldItem = oldList.getOrNull(oldItemPosition) ?: return false
			val newItem = newList.getOrNull(newItemPosition) ?: return false

			val oldId: String
			val newId: String

			when {
				oldItem is ApprovedUserSectionViewModel && newItem is ApprovedUserSectionViewModel -> {
					oldId = oldItem.title
					newId = newItem.title
				}
				oldItem is ApprovedUserViewModel && newItem is ApprovedUserViewModel -> {
					oldId = oldItem.user.id
					newId = newItem.user.id
				}
				else -> return false
			}

			return oldId == newId
		}

		/**
		 * Uses data class equality, so a change in any field, such as isChecked or searchQuery,
		 * counts as changed content.
		 */
		override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
			oldList.getOrNull(oldItemPosition) == newList.getOrNull(newItemPosition)

		/**
		 * Only a pair of user rows yields a payload, a Change carrying both, which the payload
		 * bind compares field by field; sections yield null.
		 */
		override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
			val oldItem = oldList.getOrNull(oldItemPosition) ?: return null
			val newItem = newList.getOrNull(newItemPosition) ?: return null

			return when {
				oldItem is ApprovedUserViewModel && newItem is ApprovedUserViewModel -> Change(oldItem, newItem)
				else -> null
			}
		}
	}
}
