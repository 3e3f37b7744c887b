package vn.mk.config;

/**
 * Settings an app may hand to OtpSdk.init; this app passes none.
 */
public class TlsConfiguration {
}
