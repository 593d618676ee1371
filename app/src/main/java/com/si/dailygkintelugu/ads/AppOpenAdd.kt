/*
 * Declares private file-level constants for an ad unit and log tag.
 */
package com.si.dailygkintelugu.ads

private const val AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
private const val TAG = "AppOpenAdManager"
