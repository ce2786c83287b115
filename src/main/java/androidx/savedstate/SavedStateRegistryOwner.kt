package androidx.savedstate

import androidx.lifecycle.v

/**
 * Owners are stored on views as tags and found by walking ancestors.
 */
interface SavedStateRegistryOwner : v {
    val savedStateRegistry: SavedStateRegistry
}
