#!/usr/bin/env bash
# Installs what the build takes from Debian when it is missing (aapt, the framework resources it
# links against, unzip), then runs Maven with the arguments given: ./build.sh test
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
        || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    apt-get install -y -qq aapt android-framework-res unzip
fi
exec mvn -B "$@"
