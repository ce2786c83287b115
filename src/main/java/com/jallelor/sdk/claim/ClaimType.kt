package com.jallelor.sdk.claim

/**
 * The kind of capture the server claims: genuine presence by colour flashes, or liveness by
 * following the face outline.
 */
enum class ClaimType {
    LIVENESS,
    GENUINE_PRESENCE_ASSURANCE
}
