package za.co.melmevel.melmevel.service;

import za.co.melmevel.melmevel.domain.StatementDates;

/**
 * The period of a virtual card statement to request.
 */
public class VirtualStatementDates extends StatementDates {
}
