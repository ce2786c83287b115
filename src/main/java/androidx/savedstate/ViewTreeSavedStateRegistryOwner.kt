package androidx.savedstate

import android.view.View

/**
 * Returns the first [SavedStateRegistryOwner] stored on this view or on one of its ancestors,
 * or null if there is none.
 */
fun View.findViewTreeSavedStateRegistryOwner(): SavedStateRegistryOwner? {
    // Walks up through parents and stops at the first non-View parent, so the nearest owner wins.
    return generateSequence(this) { view ->
        view.parent as? View
    }
        .mapNotNull { view -> view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner }
        .firstOrNull()
}

/**
 * Sets the [SavedStateRegistryOwner] associated with [this] view.
 *
 * @see findViewTreeSavedStateRegistryOwner
 */
fun View.setViewTreeSavedStateRegistryOwner(savedStateRegistryOwner: SavedStateRegistryOwner?) {
    // Passing null clears the tag, so lookups fall through to ancestors.
    return setTag(R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner)
}
