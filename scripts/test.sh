#!/usr/bin/env bash
# Builds the program and runs its tests against the local MariaDB, under Xvfb.
set -euo pipefail
cd "$(dirname "$0")/.."
bash db/setup.sh
bash scripts/printer.sh
. scripts/display.sh
mvn -B -ntp package "$@"
