#!/usr/bin/env bash
# Starts the program (database up, built if needed), under Xvfb when no display is set, with the
# openbox window manager there so that the main window opens maximised.
set -euo pipefail
cd "$(dirname "$0")/.."
bash db/setup.sh
bash scripts/printer.sh
if [ -z "${DISPLAY:-}" ]; then
  command -v openbox >/dev/null || { apt-get update; DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends openbox; }
  . scripts/display.sh
  pgrep -x openbox >/dev/null || (openbox >/dev/null 2>&1 &)
fi
[ -f target/vozila-1.0.jar ] || mvn -B -q -ntp package -DskipTests
exec java --add-exports java.base/sun.security.action=ALL-UNNAMED -jar target/vozila-1.0.jar "$@"
