/*
 * An exception that carries only a LoginLauncherError code, with no message or cause.
 */
package com.dranotix.purchase.internal.exception

internal class LoginLauncherException(val errorCode: LoginLauncherError): Exception()
