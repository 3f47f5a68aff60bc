#!/usr/bin/env bash
# Starts the app as README says: ./start.sh [DATA_FILE], by default stubs/sample/data.json.
set -euo pipefail
cd "$(dirname "$0")"
exec ./build.sh -q test -Dtest=Start -Ddata="$(realpath "${1:-stubs/sample/data.json}")"
