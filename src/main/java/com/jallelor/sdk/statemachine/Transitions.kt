/*
 * An empty class whose empty companion object gives a receiver for extension members.
 */
package com.jallelor.sdk.statemachine

class Transitions {

    companion object
}
