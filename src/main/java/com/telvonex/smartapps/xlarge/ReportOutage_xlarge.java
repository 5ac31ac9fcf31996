package com.telvonex.smartapps.xlarge;

import com.telvonex.smartapps.ReportOutage;

/**
 * Report outage on large screens (id 8). ReportOutage sets the layout newoutage and the
 * CountTimer statics, and returns to AccountInfo_xlarge on large screens.
 */
public class ReportOutage_xlarge extends ReportOutage {
}
