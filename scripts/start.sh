#!/usr/bin/env bash
# Starts the program (database up, built if needed), under Xvfb when no display is set.
set -euo pipefail
cd "$(dirname "$0")/.."
bash db/setup.sh
. scripts/display.sh
[ -f target/vozila-1.0.jar ] || mvn -B -q -ntp package -DskipTests
exec java --add-exports java.base/sun.security.action=ALL-UNNAMED -jar target/vozila-1.0.jar "$@"
