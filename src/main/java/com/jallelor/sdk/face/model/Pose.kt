package com.jallelor.sdk.face.model

/**
 * Head rotation in degrees: yaw turns left and right, pitch up and down, roll tilts.
 */
data class Pose(val yaw: Float, val pitch: Float, val roll: Float)
