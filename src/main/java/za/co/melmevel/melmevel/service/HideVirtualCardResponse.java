package za.co.melmevel.melmevel.service;

/**
 * Class to represent the response of the hide virtual card call
 */
public class HideVirtualCardResponse {
}
