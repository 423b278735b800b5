#!/usr/bin/env bash
# Starts the program: builds it, starts the backend stand-in (stubs/backend) on 127.0.0.1:8080, then runs the
# launcher activity under Robolectric (the host's part) and prints the screen that shows (activity, fragments, texts);
# the picture is saved as target/screen.png.
# usage: ./start.sh [link]     e.g. ./start.sh https://in.shop.example/collections/lips
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q install -DskipTests
mvn -B -q -f stubs/backend/pom.xml exec:java > target/backend.log 2>&1 &
BACKEND=$!
trap 'kill $BACKEND 2>/dev/null || true' EXIT
mvn -B -f app.pom.xml surefire:test -Dtest=StartDriver -DstartLink="${1:-}" -Dsurefire.failIfNoSpecifiedTests=false \
  | grep -E '^(Activity|Fragment|Text|Screen|No launcher)' || true
