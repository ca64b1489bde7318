// Stand-in for the ad SDK's description of a shown ad; the plug-in reads nothing from it.
package com.anythink.core.api;

public class ATAdInfo {
}
