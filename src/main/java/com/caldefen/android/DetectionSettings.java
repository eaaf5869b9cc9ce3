package com.caldefen.android;

/**
 * The lists from the V-Guard profile that extend the root and tamper checks' built-in ones.
 * A null list leaves the built-in one as it is.
 */
public final class DetectionSettings {
    public String[] rootPackages;
    public String[] rootFilePaths;
    public String[] suPaths;
    public String[] rootDirectories;
    public String[] tamperFilePaths;
    public String[] tamperPackages;
}
