#!/bin/bash
# Builds the app, starts the backend replacement, runs the Robolectric tests, stops the server.
cd "$(dirname "$0")/.."
pid=$(bash scripts/server.sh) || exit 1
mvn -B test "$@"
rc=$?
kill $pid
exit $rc
