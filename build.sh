#!/bin/sh
# Builds the app and runs every test with Maven (Robolectric as the Android host).
# Installs what is missing (as root): Maven, JDK 17, Debian's aapt and android-framework-res.
set -e
cd "$(dirname "$0")"
if ! command -v mvn >/dev/null 2>&1 || ! command -v javac >/dev/null 2>&1 || ! command -v aapt >/dev/null 2>&1 ||
   [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends maven openjdk-17-jdk-headless aapt android-framework-res
fi
exec mvn -B test "$@"
