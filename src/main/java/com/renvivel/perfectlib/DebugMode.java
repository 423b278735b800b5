/*
 * Holds logging settings for two independent channels, logcat and a file logger. Each channel has
 * an on flag and a level, and the file logger also has a folder. Callers get a Builder from
 * builder(), switch channels on or off, and build() copies the builder's current values into the
 * final fields once.
 */
package com.renvivel.perfectlib;

import androidx.annotation.NonNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.io.File;
import java.util.Objects;

import com.google.common.base.MoreObjects;

@Keep
@KeepPublicClassMembers
public final class DebugMode
{
    /**
     * False unless enableLogcat was called and not followed by disableLogcat; logcatLevel keeps
     * its last value either way.
     */
    public final boolean logcatEnabled;
    public final int logcatLevel;
    public final boolean fileLoggerEnabled;
    /**
     * Null until enableFileLogger is called, and that method refuses a null folder.
     */
    public final File fileLoggerFolder;
    public final int fileLoggerLevel;

    public DebugMode(@NonNull Builder builder)
    {
        this.logcatEnabled = builder.logcatEnabled;
        this.logcatLevel = builder.logcatLevel;
        this.fileLoggerEnabled = builder.fileLoggerEnabled;
        this.fileLoggerFolder = builder.fileLoggerFolder;
        this.fileLoggerLevel = builder.fileLoggerLevel;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper("DebugMode")
                .add("isLogcatEnabled", logcatEnabled)
                .add("logcatLevel", logcatLevel)
                .add("isFileLoggerEnabled", fileLoggerEnabled)
                .add("fileLoggerFolder", fileLoggerFolder)
                .add("fileLoggerLevel", fileLoggerLevel).toString();
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder
    {
        /**
         * These start at Java defaults: both channels off, both levels 0 and the folder null. They
         * are public, so setting them directly skips the null check in enableFileLogger.
         */
        public boolean logcatEnabled;
        public int logcatLevel;
        public boolean fileLoggerEnabled;
        public File fileLoggerFolder;
        public int fileLoggerLevel;

        /**
         * Enables logcat.
         *
         * @param level The logcat level.
         */
        public Builder enableLogcat(int level)
        {
            this.logcatEnabled = true;
            this.logcatLevel = level;
            return this;
        }

        /**
         * Disables logcat.
         */
        public Builder disableLogcat()
        {
            // Only clears the flag, so logcatLevel still shows the last level passed to
            // enableLogcat.
            this.logcatEnabled = false;
            return this;
        }

        /**
         * Enables file logger.
         *
         * @param logFolder The folder where log files would be saved.
         * @param level     The file logger level.
         */
        public Builder enableFileLogger(@NonNull File logFolder, int level)
        {
            // Checked before any field changes, so a null folder leaves the builder as it was.
            Objects.requireNonNull(logFolder, "logFolder can't be null");
            this.fileLoggerEnabled = true;
            this.fileLoggerFolder = logFolder;
            this.fileLoggerLevel = level;
            return this;
        }

        /**
         * Disables file logger.
         */
        public Builder disabledFileLogger()
        {
            // Leaves fileLoggerFolder and fileLoggerLevel at their last values.
            this.fileLoggerEnabled = false;
            return this;
        }

        /**
         * Builds a DebugMode
         */
        public DebugMode build()
        {
            return new DebugMode(this);
        }
    }
}
