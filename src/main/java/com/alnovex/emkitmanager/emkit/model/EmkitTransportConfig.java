/*
 * Empty result type of the transport-configuration request in EmkitApiInterface.
 */
package com.alnovex.emkitmanager.emkit.model;

public class EmkitTransportConfig {
}
